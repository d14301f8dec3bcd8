/*
 * Base of everything on the MotionView. The layer holds placement and drawn holds the pixels.
 * updateMatrix rebuilds matrix from both before every draw and hit test, so layer changes show on
 * the next repaint. Subclasses must set drawn before the entity is drawn, tested or released. turn
 * is a static helper that makes a new bitmap foreshortened and rotated to fit its bounds.
 */
package stickers.editor.motion.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import stickers.editor.motion.model.Layer;

/**
 * One thing on the MotionView: a bitmap drawn through a matrix made from its layer's centre, scale,
 * rotation and mirroring.
 */
public abstract class MotionEntity {
    public final Layer layer;
    /**
     * Scratch state whose contents hold only right after updateMatrix.
     */
    public final Matrix matrix = new Matrix();
    /** What is drawn: the entity's content with its own effects applied. */
    public Bitmap drawn;
    /**
     * The canvas size is fixed at construction.
     */
    protected final int canvasWidth, canvasHeight;

    public MotionEntity(Layer layer, int canvasWidth, int canvasHeight) {
        this.layer = layer;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        // Every new entity starts centred: on a 1000x600 view, at 500, 300.
        layer.x = canvasWidth / 2f;
        layer.y = canvasHeight / 2f;
    }

    public Layer getLayer() {
        return layer;
    }

    public void updateMatrix() {
        // The bitmap's centre moves to the origin first, so scale, mirror and rotation happen
        // about it, and only then moves to the layer's centre. Worked: a 200x100 drawn at scale 2
        // centred on 500,300 spans 300..700 by 200..400.
        matrix.setTranslate(-drawn.getWidth() / 2f, -drawn.getHeight() / 2f);
        // Mirroring is a negative x scale, so flipped turns the image left to right about its
        // centre.
        matrix.postScale(layer.flipped ? -layer.scale : layer.scale, layer.scale);
        matrix.postRotate(layer.rotation);
        matrix.postTranslate(layer.x, layer.y);
    }

    public void draw(Canvas canvas, Paint paint) {
        updateMatrix();
        canvas.drawBitmap(drawn, matrix, paint);
    }

    /** Whether a point of the view falls on the entity. */
    public boolean contains(float x, float y) {
        updateMatrix();
        Matrix inverse = new Matrix();
        // The view point maps back into the bitmap's own pixels, where the test is a plain
        // rectangle for any rotation. If the matrix cannot be inverted, as at scale 0, invert
        // returns false and inverse stays identity.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The bounds are inclusive, so the bitmap's far edge counts as inside.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= drawn.getWidth() && point[1] <= drawn.getHeight();
    }

    public PointF absoluteCenter() {
        return new PointF(layer.x, layer.y);
    }

    public void moveCenterTo(PointF center) {
        layer.x = center.x;
        layer.y = center.y;
    }

    public void release() {
        // Afterwards drawn must not be drawn again. For an image with no turn, drawn is the bitmap
        // itself, so the source is recycled too.
        drawn.recycle();
    }

    /**
     * Turns a bitmap by angle in its plane and by angleX and angleY about its horizontal and vertical
     * axes (seen straight on, a turn about an axis narrows the bitmap across it, mirrored past 90).
     */
    public static Bitmap turn(Bitmap source, float angle, float angleX, float angleY) {
        Matrix turn = new Matrix();
        // The cosine is how much width is left seen head on: 60 degrees halves it, 90 gives 0, and
        // past 90 the sign turns negative and mirrors. angleY narrows the width and angleX the
        // height, both about the bitmap's centre.
        turn.setScale((float) Math.cos(Math.toRadians(angleY)), (float) Math.cos(Math.toRadians(angleX)),
                source.getWidth() / 2f, source.getHeight() / 2f);
        turn.postRotate(angle);
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        // mapRect gives the transformed bounds, which can start at negative coordinates after
        // scaling about the centre or rotating.
        turn.mapRect(bounds);
        // Shifting by the bounds' top-left puts the whole result inside the new bitmap. Worked: at
        // 200 wide and angleY 60, a 0.5 scale about x 100 spans 50..150, so the shift of -50 fits
        // a 100-wide bitmap.
        turn.postTranslate(-bounds.left, -bounds.top);
        // The size is at least 1x1, because a 90-degree turn gives zero width and createBitmap
        // rejects zero sizes.
        Bitmap turned = Bitmap.createBitmap(Math.max(1, Math.round(bounds.width())), Math.max(1, Math.round(bounds.height())),
                Bitmap.Config.ARGB_8888);
        // Bitmap filtering smooths the resampled pixels.
        new Canvas(turned).drawBitmap(source, turn, new Paint(Paint.FILTER_BITMAP_FLAG));
        return turned;
    }
}
