/*
 * Gives the app's external pictures folder, where saved PNGs go, after making its directories so
 * files can be created inside.
 */
package naveen.transparent.stickermaker;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PicturesFolder {
    /** The app's own writable pictures folder, created if absent. */
    public static File get(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return folder;
    }
}
