/*
 * Mirrors the selected image by drawing it through a scale matrix with one axis at -1. FlipY
 * reuses apply with the other axis negated.
 */
package stickers.editor.motion.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import team.uptech.motionviews.ui.MainActivity;

/** Mirrors the image left to right; FlipY mirrors it top to bottom. */
public class FlipXClickListener extends ImageEffectClickListener {
    /**
     * A scale of -1 mirrors across that axis, and 1 leaves it as it is.
     */
    private final float scaleX, scaleY;

    public FlipXClickListener(MainActivity activity) {
        this(activity, -1, 1);
    }

    protected FlipXClickListener(MainActivity activity, float scaleX, float scaleY) {
        super(activity);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        Matrix mirror = new Matrix();
        mirror.setScale(scaleX, scaleY);
        // The result is a new bitmap of the whole source, the same size. Filtering is off because
        // a scale of ±1 moves pixels whole.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false);
    }
}
