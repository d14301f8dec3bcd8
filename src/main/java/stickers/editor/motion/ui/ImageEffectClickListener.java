/*
 * Base of the image effects. onClick takes the selected image entity's bitmap, passes it through
 * the subclass's apply and stores the result back, then has the entity rebuild and the view
 * repaint. mapPixels, mapChannels and clamp build per-pixel and per-channel effects, and convolve
 * builds 3x3 neighbourhood effects. Every helper reads pixels into an int array and returns a new
 * ARGB_8888 bitmap, leaving its source untouched.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.util.function.IntUnaryOperator;

import stickers.editor.motion.widget.entity.ImageEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Replaces the selected image's bitmap with the effect's result; with no image selected, nothing. */
public abstract class ImageEffectClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ImageEffectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageEntity imageEntity = activity.getSelectedImageEntity();
        if (imageEntity != null) {
            // Each effect works on the current bitmap, so repeated clicks compound.
            imageEntity.bitmap = apply(imageEntity.bitmap);
            // updateBitmap rederives drawn from the new bitmap. Without it the entity would keep
            // drawing its previous drawn copy.
            imageEntity.updateBitmap(true, activity);
            activity.motionView.invalidate();
        }
    }

    protected abstract Bitmap apply(Bitmap bitmap);

    /** A new bitmap of each pixel of source passed through colorOf. */
    protected static Bitmap mapPixels(Bitmap source, IntUnaryOperator colorOf) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        // A stride of w packs rows back to back, so pixel (x, y) sits at y * w + x.
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = colorOf.applyAsInt(pixels[i]);
        }
        // ARGB_8888 matches the packed int colours that getPixels returns.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** A colour with red, green and blue each passed through channelOf (clamped to 0..255), alpha kept. */
    protected static int mapChannels(int color, IntUnaryOperator channelOf) {
        return Color.argb(Color.alpha(color), clamp(channelOf.applyAsInt(Color.red(color))),
                clamp(channelOf.applyAsInt(Color.green(color))), clamp(channelOf.applyAsInt(Color.blue(color))));
    }

    protected static int clamp(int channel) {
        // Bounds each channel to a byte's range before packing: 270 becomes 255 and -10 becomes 0.
        return Math.max(0, Math.min(255, channel));
    }

    /** Each pixel's red, green and blue weighed over its 3x3 neighbourhood (edges repeated), alpha kept. */
    protected static Bitmap convolve(Bitmap source, float[] kernel) {
        int w = source.getWidth(), h = source.getHeight();
        // Reads come from in and writes go to out, so every result uses unfiltered neighbours.
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // k walks the 3x3 grid row by row. k / 3 - 1 is the row offset -1..1 and k % 3
                    // - 1 is the column offset. Coordinates are clamped, so at (0, 0) the k = 0
                    // tap reads (0, 0) itself instead of (-1, -1).
                    int c = in[Math.max(0, Math.min(h - 1, y + k / 3 - 1)) * w + Math.max(0, Math.min(w - 1, x + k % 3 - 1))];
                    r += Color.red(c) * kernel[k];
                    g += Color.green(c) * kernel[k];
                    b += Color.blue(c) * kernel[k];
                }
                // Sums are rounded and clamped because kernels with negative weights, such as
                // sharpen, can leave 0..255.
                out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(Math.round(r)), clamp(Math.round(g)), clamp(Math.round(b)));
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
