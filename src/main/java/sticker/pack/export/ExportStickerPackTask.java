/*
 * Copies every file of a pack's folder, stickers and tray icon alike, into a folder named by the
 * pack identifier under the app's external Documents folder, then shows a toast with the outcome.
 */
package sticker.pack.export;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;

/** Copies a pack's stored files to the app's Documents folder, which the user can reach, and says where. */
public class ExportStickerPackTask {
    public final Context context;
    public final StickerPack pack;

    public ExportStickerPackTask(Context context, StickerPack pack) {
        this.context = context;
        this.pack = pack;
    }

    public File execute() {
        File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), pack.identifier);
        target.mkdirs();
        try {
            for (File file : StickerPack.folder(context, pack.identifier).listFiles()) {
                // REPLACE_EXISTING lets a repeated export overwrite earlier copies of the same
                // names.
                Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Toast.makeText(context, "Exported to " + target, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Log.e("ExportStickerPackTask", "Could not export to " + target, e);
            Toast.makeText(context, "Could not export the pack", Toast.LENGTH_LONG).show();
        }
        // The target is returned even when copying failed, so callers can't tell success from this
        // value.
        return target;
    }
}
