/*
 * Paints touch strokes onto a bitmap that PaintView shows scaled to fit, and saves that bitmap as
 * a PNG whose path goes back to the caller as the activity result. Each touch point is mapped from
 * view coordinates through the inverse of fit() into bitmap coordinates, so strokes land on bitmap
 * pixels whatever the scale. PaintView needs its bitmap before fit(), onDraw or a touch runs;
 * setImage or the first onSizeChanged provides it.
 */
package anupam.acrylic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import naveen.transparent.stickermaker.PicturesFolder;

/**
 * Finger painting on a transparent canvas. Save writes a PNG and returns its path as "PAINT_PATH".
 * Its PaintView also serves the eraser.
 */
public class EasyPaint extends AppCompatActivity {
    public PaintView paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setColor(Color.RED);
        // Stroke width is in bitmap pixels, since lines are drawn on the bitmap itself, so on
        // screen it grows or shrinks with the fit scale.
        brush.setStrokeWidth(12);
        paintView = new PaintView(this, brush);
        setContentView(withSaveButton(this, paintView, "PAINT_PATH"));
    }

    /** The view full screen with a Save button that finishes the activity with the saved PNG's path under key. */
    public static View withSaveButton(final Activity activity, final PaintView paintView, final String key) {
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(paintView);
        Button save = new Button(activity);
        save.setText("Save");
        save.setOnClickListener(v -> {
            // The name is the activity's simple class name followed by the millisecond clock, so
            // each save makes a new file.
            File file = new File(PicturesFolder.get(activity), activity.getClass().getSimpleName() + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                paintView.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The path goes back under the caller's key, and the activity closes only after a
                // successful write; on IOException it stays open with nothing returned.
                activity.setResult(RESULT_OK, new Intent().putExtra(key, file.getAbsolutePath()));
                activity.finish();
            } catch (IOException e) {
                Log.e("EasyPaint", "Could not save " + file, e);
            }
        });
        screen.addView(save, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return screen;
    }

    /** Shows a bitmap fitted to the view; a finger draws on it with the brush. */
    public static class PaintView extends View {
        public Bitmap bitmap;
        private final Paint brush;
        private float lastX, lastY;

        public PaintView(Context context, Paint brush) {
            super(context);
            this.brush = brush;
            brush.setStyle(Paint.Style.STROKE);
            brush.setStrokeCap(Paint.Cap.ROUND);
        }

        public void setImage(Bitmap image) {
            // The copy is mutable and ARGB_8888, which new Canvas(bitmap) in onTouchEvent needs
            // and which keeps an alpha channel for erasing.
            bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // A blank, fully transparent bitmap is made only when none is set, so a later resize
            // keeps the picture; its size equals the view, so fit() gives scale 1 and no offset.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
        }

        /** Maps the bitmap into the view, as large as fits, centred. */
        public Matrix fit() {
            // The smaller ratio wins so the whole bitmap fits: a 1080x1920 view and a 540x540
            // bitmap give min(2.0, 3.56) = 2.0.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            Matrix fit = new Matrix();
            fit.setScale(scale, scale);
            // The leftover space is split evenly; in that example the 1080x1080 image moves down
            // by (1920 - 1080) / 2 = 420 and not sideways.
            fit.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            return fit;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, fit(), null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Matrix toBitmap = new Matrix();
            // The inverse undoes scale and offset, turning a touch at (540, 960) in the example
            // back into (270, 270) on the bitmap.
            fit().invert(toBitmap);
            float[] point = {event.getX(), event.getY()};
            toBitmap.mapPoints(point);
            // A down event only starts a stroke; every later event, move or up, draws a segment
            // from the previous point, so a tap alone draws nothing.
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                new Canvas(bitmap).drawLine(lastX, lastY, point[0], point[1], brush);
                invalidate();
            }
            lastX = point[0];
            lastY = point[1];
            return true;
        }
    }
}
