// Stand-in for the QuadFlask colour picker's wheel (not served): a circle of colours to touch.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** Hue runs round the circle and saturation out from its centre; a touch picks the colour under it. */
public class ColorPickerView extends View {
    /** Wheel types. */
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    public int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    /** Rings and dots a ring of the wheel. */
    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int colorAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth() + 600, widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f, dot = radius / density / 2;
        for (int ring = 0; ring <= density; ring++) {
            float r = radius * ring / density;
            int dots = Math.max(1, ring * 6);
            for (int i = 0; i < dots; i++) {
                double a = 2 * Math.PI * i / dots;
                float x = getWidth() / 2f + r * (float) Math.cos(a), y = getHeight() / 2f + r * (float) Math.sin(a);
                paint.setColor(colorAt(x, y));
                canvas.drawCircle(x, y, dot, paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawRect(0, 0, dot * 3, dot * 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the exact colour under the touch point, unlike the library's picker, which snaps
        // the selection to the nearest drawn colour dot.
        selectedColor = colorAt(event.getX(), event.getY());
        invalidate();
        return true;
    }
}
