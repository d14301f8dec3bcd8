package d.x;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class m {
    /** The app's own writable pictures folder, created if absent. */
    public static File B(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return folder;
    }
}
