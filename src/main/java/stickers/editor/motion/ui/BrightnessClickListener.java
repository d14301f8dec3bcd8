/*
 * Adds 30 to each colour channel of the selected image and keeps alpha.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;

import team.uptech.motionviews.ui.MainActivity;

/** Lightens every tone by the same step. */
public class BrightnessClickListener extends ImageEffectClickListener {
    public BrightnessClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        // mapChannels clamps the result, so 240 becomes 255 rather than 270.
        return mapPixels(bitmap, color -> mapChannels(color, channel -> channel + 30));
    }
}
