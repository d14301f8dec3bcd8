/*
 * Toggles fake bold on the selected text entity's paint, then rebuilds the entity and repaints the
 * view. With no text selected it does nothing.
 */
package stickers.editor.motion.ui;

import android.view.View;

import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Turns bold on or off for the selected text. */
public class BoldClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BoldClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.textPaint.setFakeBoldText(!textEntity.textPaint.isFakeBoldText());
            // updateEntity(true) comes after the flag change so the entity is rebuilt with the new
            // paint. invalidate then repaints the MotionView.
            textEntity.updateEntity(true);
            activity.motionView.invalidate();
        }
    }
}
