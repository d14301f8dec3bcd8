/*
 * Keeps a list of entities drawn in list order, outlines the selected one and turns touches into
 * edits of its layer. onTouchEvent tracks a gesture from down to up. Moving past the touch slop,
 * or a second finger, marks it as a drag, so only a still tap changes the selection on up. One
 * finger shifts layer x and y by each move's delta. Two fingers scale and rotate relative to
 * values captured when the second finger landed, and each move calls invalidate so onDraw
 * repaints.
 */
package team.uptech.motionviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import stickers.editor.motion.widget.entity.MotionEntity;

/**
 * Draws its entities in order. A tap selects the topmost entity under the finger, or none; one
 * finger moves the selected entity, two fingers scale and rotate it.
 */
public class MotionView extends View {
    public interface MotionViewCallback {
        void onEntitySelected(MotionEntity entity);
    }

    /**
     * Later entries are drawn over earlier ones, and entityAt searches them in reverse.
     */
    public final List<MotionEntity> entities = new ArrayList<>();
    public MotionEntity selectedEntity;
    private MotionViewCallback motionViewCallback;
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY, startSpan, startAngle, startScale, startRotation;
    private boolean moved;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(Color.WHITE);
        selectionPaint.setStrokeWidth(3);
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        this.motionViewCallback = callback;
    }

    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }

    public void addEntity(MotionEntity entity) {
        entities.add(entity);
        // A new entity is selected at once, and the callback hears of it.
        selectEntity(entity, true);
    }

    public void selectEntity(MotionEntity entity, boolean updateCallback) {
        selectedEntity = entity;
        if (updateCallback && motionViewCallback != null) {
            motionViewCallback.onEntitySelected(entity);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (MotionEntity entity : entities) {
            entity.draw(canvas, null);
        }
        if (selectedEntity != null) {
            canvas.save();
            // Drawing in the entity's matrix makes the outline follow its position, scale and
            // rotation around the drawn bitmap's bounds.
            canvas.concat(selectedEntity.matrix);
            canvas.drawRect(0, 0, selectedEntity.drawn.getWidth(), selectedEntity.drawn.getHeight(), selectionPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Start values are captured only for exactly two fingers with a selection.
                // Otherwise startSpan stays 0, so ACTION_MOVE skips scaling.
                if (selectedEntity != null && event.getPointerCount() == 2) {
                    startSpan = span(event);
                    startAngle = angle(event);
                    startScale = selectedEntity.layer.scale;
                    startRotation = selectedEntity.layer.rotation;
                }
                // A second finger always rules out a tap, even without a selection.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (selectedEntity != null && event.getPointerCount() >= 2 && startSpan > 0) {
                    // Scale is the start scale times the span ratio: fingers 200 px apart moving
                    // to 300 px at start scale 1 give 1.5. Rotation adds the change in the angle
                    // of the line between the fingers, in degrees.
                    selectedEntity.layer.scale = startScale * span(event) / startSpan;
                    selectedEntity.layer.rotation = startRotation + angle(event) - startAngle;
                } else if (selectedEntity != null && event.getPointerCount() == 1) {
                    // Moves apply the change since the previous event, not since down, so lastX
                    // and lastY must be updated after each one.
                    selectedEntity.layer.x += x - lastX;
                    selectedEntity.layer.y += y - lastY;
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view goes on moving the entity from where it is.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                // Clearing startSpan stops two-finger scaling until a new pair lands.
                startSpan = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap on empty space selects null, which clears the selection and tells the
                    // callback.
                    selectEntity(entityAt(x, y), true);
                }
                break;
        }
        return true;
    }

    private MotionEntity entityAt(float x, float y) {
        // Searching from the end picks the entity drawn on top.
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).contains(x, y)) {
                return entities.get(i);
            }
        }
        return null;
    }

    /**
     * Distance between pointers 0 and 1 only.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1, from atan2, in degrees between -180 and
        // 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
