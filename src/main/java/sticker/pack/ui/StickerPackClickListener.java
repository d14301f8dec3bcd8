/*
 * Starts StickerPackDetailsActivity for the pack bound at construction, passing only its
 * identifier, by which the details screen reloads the pack from disk.
 */
package sticker.pack.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;

/** Opens the details of the bound pack. */
public class StickerPackClickListener implements View.OnClickListener {
    public final StickerPack pack;

    public StickerPackClickListener(StickerPack pack) {
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // The clicked view's own context starts the activity, so no activity reference is held
        // here.
        context.startActivity(new Intent(context, StickerPackDetailsActivity.class)
                .putExtra(StickerPackDetailsActivity.EXTRA_PACK_ID, pack.identifier));
    }
}
