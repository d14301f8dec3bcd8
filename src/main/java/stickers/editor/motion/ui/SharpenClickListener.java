/*
 * Runs convolve with a sharpen kernel on the selected image.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;

import team.uptech.motionviews.ui.MainActivity;

/** Raises edge contrast: each pixel minus its four neighbours' difference from it. */
public class SharpenClickListener extends ImageEffectClickListener {
    public SharpenClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        // The weights sum to 1, so flat areas keep their colour: 5c - 4c = c. At an edge the
        // difference is amplified, then clamped.
        return convolve(bitmap, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
    }
}
