/*
 * Builds a pencil sketch in three steps. First a luminance grey copy, then its negative blurred by
 * four 3x3 box passes, then a per-pixel colour dodge of the grey by that blur. The result is saved
 * before it is returned to become the entity's bitmap.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import team.uptech.motionviews.ui.MainActivity;

/** Turns the image into a grey pencil drawing (the grey dodged by its blurred negative) and writes it through saveBitmapToFile. */
public class SketchClickListener extends ImageEffectClickListener {
    public SketchClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        // The channel argument is ignored, so every channel gets the pixel's luminance and red,
        // green and blue end up equal.
        Bitmap grey = mapPixels(bitmap, color -> mapChannels(color, channel -> luminance(color)));
        Bitmap blurred = mapPixels(grey, color -> mapChannels(color, channel -> 255 - channel));
        float n = 1 / 9f;
        // Each pass reads the previous result, so four passes widen the blur.
        for (int i = 0; i < 4; i++) {
            blurred = convolve(blurred, new float[]{n, n, n, n, n, n, n, n, n});
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] base = new int[w * h], blend = new int[w * h];
        grey.getPixels(base, 0, w, 0, 0, w, h);
        blurred.getPixels(blend, 0, w, 0, 0, w, h);
        for (int i = 0; i < base.length; i++) {
            // Only red is read, because the grey and its negative have equal channels.
            int g = Color.red(base[i]), b = Color.red(blend[i]);
            // Colour dodge: g * 255 / (255 - b). A b of 255 would divide by zero, so it maps
            // straight to white. Worked: g 100 with b 155 gives 255, and with b 55 gives 25500 /
            // 200 = 127.
            int dodged = b == 255 ? 255 : Math.min(255, g * 255 / (255 - b));
            base[i] = Color.argb(Color.alpha(base[i]), dodged, dodged, dodged);
        }
        Bitmap sketch = Bitmap.createBitmap(base, w, h, Bitmap.Config.ARGB_8888);
        activity.saveBitmapToFile(sketch);
        return sketch;
    }

    private static int luminance(int color) {
        // The weights 0.299, 0.587 and 0.114 are scaled by 1000 to stay in integers; they sum to
        // 1000, so white gives 255.
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
