/*
 * Adds a fixed step to the selected text layer's font size, then rebuilds the entity and repaints.
 * The size is a fraction of view width. The decrease subclass passes a negative step.
 */
package stickers.editor.motion.ui;

import android.view.View;

import stickers.editor.motion.model.Font;
import stickers.editor.motion.model.TextLayer;
import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Steps the selected text's font size up; the decrease listener steps it down. */
public class FontSizeIncreaseClickListener implements View.OnClickListener {
    /**
     * This is in the same units as Font.size, so one press grows the text by 0.8% of the view's
     * width.
     */
    public static final float STEP = 0.008f;
    public final MainActivity activity;
    private final float step;

    public FontSizeIncreaseClickListener(MainActivity activity) {
        this(activity, STEP);
    }

    protected FontSizeIncreaseClickListener(MainActivity activity, float step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            Font font = ((TextLayer) textEntity.layer).font;
            // A step that would bring the size to zero or below is refused. From 0.010 one press
            // gives 0.002, and the next would give -0.006, so it is skipped.
            if (font.size + step > 0) {
                font.size += step;
                textEntity.updateEntity(true);
                activity.motionView.invalidate();
            }
        }
    }
}
