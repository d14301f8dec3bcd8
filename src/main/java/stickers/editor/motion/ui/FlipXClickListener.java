package stickers.editor.motion.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import team.uptech.motionviews.ui.MainActivity;

/** Mirrors the image left to right. */
public class FlipXClickListener extends ImageEffectClickListener {
    public FlipXClickListener(MainActivity activity) {
        super(activity);
    }

    @Override
    protected Bitmap apply(Bitmap bitmap) {
        Matrix mirror = new Matrix();
        mirror.setScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false);
    }
}
