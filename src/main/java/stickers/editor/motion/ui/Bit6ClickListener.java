/*
 * Posterizes the selected image. apply splits the bit count over the three channels and maps every
 * pixel through quantize, keeping alpha. The subclasses only pass another count to the protected
 * constructor.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;
import android.graphics.Color;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Reduces the image's colour depth to bits a pixel, split over red, green and blue (green takes the
 * first spare bit, red the second: 16 gives 5-6-5, 8 gives 3-3-2), alpha kept. Bit7 to Bit16 differ
 * only in bits.
 */
public class Bit6ClickListener extends ImageEffectClickListener {
    public final int bits;

    public Bit6ClickListener(MainActivity activity) {
        this(activity, 6);
    }

    protected Bit6ClickListener(MainActivity activity, int bits) {
        super(activity);
        this.bits = bits;
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        // For 6 bits the remainder is 0, so each channel gets 2. For 7 bits the remainder is 1,
        // which gives green 3, red 2 and blue 2.
        int green = bits / 3 + (bits % 3 > 0 ? 1 : 0), red = bits / 3 + (bits % 3 > 1 ? 1 : 0), blue = bits / 3;
        return mapPixels(bitmap, color -> Color.argb(Color.alpha(color), quantize(Color.red(color), red),
                quantize(Color.green(color), green), quantize(Color.blue(color), blue)));
    }

    /** The nearest of the 2^bits evenly spaced levels from 0 to 255. */
    static int quantize(int channel, int bits) {
        int top = (1 << bits) - 1;
        // Worked: channel 200 at 2 bits has top 3. 200*3/255 = 2.35 rounds to 2, and 2*255/3 =
        // 170. The levels always include 0 and 255.
        return Math.round(Math.round(channel * top / 255f) * 255f / top);
    }
}
