/*
 * Stores the picked colour in one of the selected text entity's two shader colour fields, chosen
 * by item. Nothing happens with no text selected.
 */
package stickers.editor.motion.ui;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Sets the picked colour as the selected text's first ("1") or second shader colour. */
public class ShaderColorOkListener implements ColorPickerClickListener {
    public final MainActivity activity;
    public final String item;

    public ShaderColorOkListener(MainActivity activity, String item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            // Any item other than "1", null included, picks the second colour. Calling equals on
            // the constant keeps a null item from throwing.
            if ("1".equals(item)) {
                textEntity.shaderColor1 = color;
            } else {
                textEntity.shaderColor2 = color;
            }
        }
    }
}
