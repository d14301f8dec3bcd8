/*
 * Handles a tap on a pack's add button. If the pack holds at least three stickers, it asks
 * WhatsApp to enable the pack; otherwise it shows a dialog about the minimum. The hosting activity
 * is reached through the adapter's listener, cast to the list activity's callback. That callback's
 * outer activity launches the intent and receives the result under request code 200.
 */
package sticker.pack.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import naveen.transparent.stickermaker.R;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public final class AddStickerPackListener implements View.OnClickListener {
    public final StickerPackAdapter adapter;
    public final StickerPack pack;

    public AddStickerPackListener(StickerPackAdapter adapter, StickerPack pack) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's listener must be a StickerPackListActivity.AdapterCallback; any other
        // PackAdapterCallback implementation makes this cast throw ClassCastException.
        StickerPackListActivity.AdapterCallback callback = (StickerPackListActivity.AdapterCallback) adapter.listener;
        // Three is the minimum: a pack with 2 stickers takes the dialog branch, and a pack with 3
        // sends the enable intent.
        if (pack.stickers.size() >= 3) {
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", pack.identifier);
            intent.putExtra("sticker_pack_authority", "sample.transparent.stickermaker.WhatsAppLicensedCode.StickerContentProvider");
            intent.putExtra("sticker_pack_name", pack.name);
            // When no installed activity handles the action, ActivityNotFoundException is caught
            // and a long toast is shown instead of failing.
            try {
                callback.outer.startActivityForResult(intent, 200);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(callback.outer, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
            }
        } else {
            AlertDialog dialog = new AlertDialog.Builder(callback.outer)
                    .setNegativeButton("Ok", new DismissClickListener(callback))
                    .create();
            dialog.setTitle("Invalid Action");
            dialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
            dialog.show();
        }
    }

}
