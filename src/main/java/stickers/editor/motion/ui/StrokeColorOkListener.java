/*
 * Writes the picked colour into the selected text entity's strokeColor, then rebuilds the entity
 * and repaints the MotionView. With no text selected it does nothing.
 */
package stickers.editor.motion.ui;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Sets the picked colour as the selected text's outline colour. */
public class StrokeColorOkListener implements ColorPickerClickListener {
    public final MainActivity activity;

    public StrokeColorOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.strokeColor = color;
            // The rebuild follows the field change so the entity is redrawn using the new outline
            // colour.
            textEntity.updateEntity(true);
            activity.motionView.invalidate();
        }
    }
}
