/*
 * Click handler that starts an ExportStickerPackTask for one pack with the given context; the
 * adapter argument is not stored.
 */
package sticker.pack.ui;

import android.content.Context;
import android.view.View;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;
import sticker.pack.export.ExportStickerPackTask;

public class ExportPackClickListener implements View.OnClickListener{
    public final Context context;
    public final StickerPack pack;
    public ExportPackClickListener(StickerPackAdapter adapter, StickerPack pack, Context context) {
        this.pack = pack;
        this.context=context;
    }
    @Override
    public void onClick(View v) {
        // Each click creates and runs a fresh task object for this pack.
        new ExportStickerPackTask(context, pack).execute();
    }

}
