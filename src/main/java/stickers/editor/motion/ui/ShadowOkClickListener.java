/*
 * Holds only the activity. The values it relies on are the shadowRadius and offset fields that the
 * seek bar listeners write while the dialog is open.
 */
package stickers.editor.motion.ui;

import android.content.DialogInterface;

import team.uptech.motionviews.ui.MainActivity;

/** The shadow dialog's OK: the second call of showTextShadowDialog applies the stored values. */
public class ShadowOkClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ShadowOkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showTextShadowDialog();
    }
}
