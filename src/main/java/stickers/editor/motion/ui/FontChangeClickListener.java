/*
 * On a click with text selected, shows a dialog listing the fontLoader's names. The chosen name is
 * written into the text layer's font typeface, and the entity is then rebuilt and the view
 * repainted. The layer is cast to TextLayer, so a text entity's layer must be one.
 */
package stickers.editor.motion.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

import stickers.editor.motion.model.TextLayer;
import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Lists the FontProvider's fonts and sets the chosen one on the selected text. */
public class FontChangeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FontChangeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            // The list is held final so the dialog callback maps the tapped index back to the same
            // name it displayed.
            final List<String> fonts = activity.fontLoader.getFontNames();
            new AlertDialog.Builder(activity)
                    .setTitle("Font")
                    .setItems(fonts.toArray(new String[0]), (dialog, which) -> {
                        ((TextLayer) textEntity.layer).font.typeface = fonts.get(which);
                        // Assigning the name is followed by a rebuild and a repaint so the entity
                        // is redrawn with the new typeface.
                        textEntity.updateEntity(true);
                        activity.motionView.invalidate();
                    })
                    .show();
        }
    }
}
