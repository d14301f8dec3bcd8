package stickers.editor.motion.ui;

import android.content.DialogInterface;

import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Sets the picked colour as the selected text's first ("1") or second shader colour. */
public class ShaderColorOkListener implements h.e.a.e.c_2.OkListener {
    public final MainActivity activity;
    public final String item;

    public ShaderColorOkListener(MainActivity activity, String item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onColorPicked(DialogInterface dialog, int color) {
        TextEntity textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            if ("1".equals(item)) {
                textEntity.shaderColor1 = color;
            } else {
                textEntity.shaderColor2 = color;
            }
        }
    }
}
