/*
 * Scales each channel's distance from 128 by 1.3, keeping alpha.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;

import team.uptech.motionviews.ui.MainActivity;

/** Spreads the tones away from the middle grey. */
public class ContrastClickListener extends ImageEffectClickListener {
    public ContrastClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        // Worked: 200 gives round(72*1.3)+128 = 222, and 50 gives round(-78*1.3)+128 = 27. Results
        // outside 0..255 are clamped.
        return mapPixels(bitmap, color -> mapChannels(color, channel -> Math.round((channel - 128) * 1.3f) + 128));
    }
}
