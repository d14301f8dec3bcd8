/*
 * Confirm handler for the new-pack dialog. It reads the typed title and description, saves them in
 * StickerPackListActivity's static fields, and opens the system document picker for images. The
 * picked image comes back to the activity under request code 2319.
 */
package sticker.pack.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public  class PickImageClickListener implements  DialogInterface.OnClickListener {
    public final StickerPackListActivity activity;
    public final EditText titleInput;
    public final EditText descriptionInput;

    public PickImageClickListener(StickerPackListActivity activity, EditText titleInput, EditText descriptionInput){
        this.activity= activity;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The dialog is dismissed before the picker opens, so it does not remain on screen behind
        // it.
        dialog.dismiss();
        final String title = titleInput.getText().toString();
        final String description = descriptionInput.getText().toString();
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        // The values are kept in static fields so they are still readable after this dialog is
        // gone, when the picker result returns to the activity.
        StickerPackListActivity.packTitle = title;
        StickerPackListActivity.packDescription = description;
        activity.startActivityForResult(intent, 2319);
    }
}
