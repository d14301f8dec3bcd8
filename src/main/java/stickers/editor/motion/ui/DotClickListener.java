/*
 * On each click, hands the activity and the clicked view to MainActivity's static
 * showOverflowMenu. It keeps no state of its own.
 */
package stickers.editor.motion.ui;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

/** Opens the overflow menu on the button. */
public class DotClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DotClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.showOverflowMenu(activity, v);
    }
}
