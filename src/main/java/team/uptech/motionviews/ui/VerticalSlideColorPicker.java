/*
 * Paints a top-to-bottom gradient through eight fixed colours and, on every touch event, reports
 * the colour at the finger's height to the listener. onDraw and colorAt use the same evenly spaced
 * stops, so the reported colour matches what is drawn under the finger.
 */
package team.uptech.motionviews.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/** A vertical strip of colours: a touch reports the colour under the finger. */
public class VerticalSlideColorPicker extends View {
    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};
    private final Paint paint = new Paint();
    private OnColorChangeListener listener;

    public VerticalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a height of the strip, blended between its two nearest stops. */
    public int colorAt(float y) {
        // y is clamped to the strip, then scaled onto 7 gaps: height 700 and y 150 give stop 1.5,
        // halfway between red and yellow.
        float stop = Math.max(0, Math.min(1, y / getHeight())) * (COLORS.length - 1);
        // At the very bottom stop is 7; capping i at 6 blends magenta to black with fraction 1,
        // which gives black.
        int i = Math.min((int) stop, COLORS.length - 2);
        return ColorUtils.blendARGB(COLORS[i], COLORS[i + 1], stop - i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onColorChanged(colorAt(event.getY()));
        }
        // Returning true keeps the move and up events coming, so a drag updates the colour
        // continuously.
        return true;
    }
}
