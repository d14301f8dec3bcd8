/*
 * Dialog button handler that only dismisses its dialog; the callback passed in is ignored. It
 * serves as the "Ok" button in the add listener's warning dialog.
 */
package sticker.pack.ui;

import android.content.DialogInterface;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public  class DismissClickListener implements  DialogInterface.OnClickListener {
    public DismissClickListener(StickerPackListActivity.AdapterCallback owner){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
