/*
 * Pulls each channel above 127 halfway toward 255, keeping alpha.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;

import team.uptech.motionviews.ui.MainActivity;

/** Lifts the light tones halfway to white and leaves the dark ones. */
public class HighlightClickListener extends ImageEffectClickListener {
    public HighlightClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        // Worked: 200 gives 200 + 55/2 = 227 with integer division. Values of 127 and below stay
        // as they are.
        return mapPixels(bitmap, color -> mapChannels(color, channel -> channel > 127 ? channel + (255 - channel) / 2 : channel));
    }
}
