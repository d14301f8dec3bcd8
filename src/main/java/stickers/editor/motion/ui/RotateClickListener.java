/*
 * Forwards a click to the activity's showRotatePopup and keeps no state besides the activity.
 */
package stickers.editor.motion.ui;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

/** Opens the rotate popup. */
public class RotateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RotateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRotatePopup();
    }
}
