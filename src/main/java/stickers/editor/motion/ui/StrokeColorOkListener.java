package stickers.editor.motion.ui;

import android.content.DialogInterface;

import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Sets the picked colour as the selected text's outline colour. */
public class StrokeColorOkListener implements h.e.a.e.c_2.OkListener {
    public final MainActivity activity;

    public StrokeColorOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(DialogInterface dialog, int color) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.strokeColor = color;
            textEntity.updateEntity(true);
            activity.motionView.invalidate();
        }
    }
}
