/*
 * Holds a zero default constant. Its static initializer constructs one Paint when the class is
 * first loaded and discards it.
 */
package sticker.pack.ui;

import android.graphics.Paint;

public class StickerConstants {
    public static final int DEFAULT_VALUE = 0;

    static {
        new Paint();
    }
}
