/*
 * Dismisses the dialog through cancel. The activity argument is accepted but not kept, which lets
 * the shader subclass share this constructor.
 */
package stickers.editor.motion.ui;

import android.content.DialogInterface;

import team.uptech.motionviews.ui.MainActivity;

/** Closes the colour picker and changes nothing. */
public class StrokeColorCancelListener implements DialogInterface.OnClickListener {
    public StrokeColorCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
