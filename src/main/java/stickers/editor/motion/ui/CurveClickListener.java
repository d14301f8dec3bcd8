/*
 * Forwards a click to the activity's showCurvedTextDialog and keeps no state besides the activity.
 */
package stickers.editor.motion.ui;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

/** Opens the curved text dialog. */
public class CurveClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CurveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCurvedTextDialog();
    }
}
