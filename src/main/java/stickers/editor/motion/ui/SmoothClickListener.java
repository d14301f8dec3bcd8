/*
 * Runs convolve with nine equal weights on the selected image.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;

import team.uptech.motionviews.ui.MainActivity;

/** Blurs the image: each pixel becomes the mean of its 3x3 neighbourhood. */
public class SmoothClickListener extends ImageEffectClickListener {
    public SmoothClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        // The weights sum to 1, so a flat area keeps its colour. Edges repeat their border pixels
        // rather than darkening.
        float n = 1 / 9f;
        return convolve(bitmap, new float[]{n, n, n, n, n, n, n, n, n});
    }
}
