/*
 * Copies a toggle's checked state into the list activity's animated flag, and shows a format hint
 * toast only when the toggle is turned on.
 */
package sticker.pack.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public class AnimatedToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final StickerPackListActivity activity;
    public AnimatedToggleListener(StickerPackListActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String checketstr=isChecked?"checked":"unchecked";
        String msg = "You have "+ checketstr +"Please Select WebpAnimated format file and size should be 512x512.";
        // The toast is built only in this branch, so the message it shows always contains
        // "checked".
        if(isChecked) {
            activity.animated = Boolean.TRUE;
            Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
            toast.show();
        }else
        {
            // Unchecking resets the flag to FALSE without showing any message.
            activity.animated = Boolean.FALSE;
        }

    }
}
