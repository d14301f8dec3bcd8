/*
 * An image entity keeps its source bitmap and derives drawn from it. drawn is turned by angleX and
 * angleY when either is non-zero.
 */
package stickers.editor.motion.widget.entity;

import android.content.Context;
import android.graphics.Bitmap;

import stickers.editor.motion.model.Layer;

public class ImageEntity extends MotionEntity {
    public Bitmap bitmap;
    public float angleX, angleY;

    /** Placed in the middle of the view, at most half its width and height. */
    public ImageEntity(Layer layer, Bitmap bitmap, int canvasWidth, int canvasHeight) {
        super(layer, canvasWidth, canvasHeight);
        this.bitmap = bitmap;
        // With a zero-sized view the layer keeps the scale it already had.
        if (canvasWidth > 0 && canvasHeight > 0) {
            // Worked: a 400x200 bitmap on a 1000x600 view gives min(500/400, 300/200) = 1.25.
            layer.scale = Math.min(canvasWidth / 2f / bitmap.getWidth(), canvasHeight / 2f / bitmap.getHeight());
        }
        // drawn is set here, before any draw, because updateMatrix and draw read it.
        updateBitmap(true, null);
    }

    /** Redraws the entity from bitmap, turned about its axes by angleX and angleY. */
    public void updateBitmap(boolean moveToPreviousCenter, Context context) {
        // When both angles are zero, drawn is the bitmap itself, not a copy. Otherwise turn makes
        // a new bitmap.
        drawn = angleX == 0 && angleY == 0 ? bitmap : turn(bitmap, 0, angleX, angleY);
    }
}
