/*
 * Forwards a click to the activity's showTextEditDialog and keeps no state besides the activity.
 */
package stickers.editor.motion.ui;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

/** Opens the text editor on the selected text. */
public class TextEditClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TextEditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTextEditDialog();
    }
}
