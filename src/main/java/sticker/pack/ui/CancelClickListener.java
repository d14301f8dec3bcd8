/*
 * Dialog button handler that cancels the dialog it belongs to; the activity passed to the
 * constructor is not kept.
 */
package sticker.pack.ui;

import android.content.DialogInterface;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public class CancelClickListener  implements DialogInterface.OnClickListener{
    public CancelClickListener(StickerPackListActivity activity)
    {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
