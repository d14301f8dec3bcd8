/*
 * Multiplies the selected image layer's scale by a factor and repaints: 1.1 here, 1/1.1 in the
 * decrease subclass. The bitmap itself is untouched.
 */
package stickers.editor.motion.ui;

import android.view.View;

import stickers.editor.motion.widget.entity.ImageEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Scales the selected image up a step; the decrease listener scales it down. */
public class ImageIncreaseClickListener implements View.OnClickListener {
    public static final float STEP = 1.1f;
    public final MainActivity activity;
    private final float factor;

    public ImageIncreaseClickListener(MainActivity activity) {
        this(activity, STEP);
    }

    protected ImageIncreaseClickListener(MainActivity activity, float factor) {
        this.activity = activity;
        this.factor = factor;
    }

    @Override
    public void onClick(View v) {
        ImageEntity imageEntity = activity.getSelectedImageEntity();
        if (imageEntity != null) {
            // Multiplying keeps steps proportional, so one increase then one decrease returns to
            // the starting scale, up to float rounding.
            imageEntity.layer.scale *= factor;
            // No entity rebuild is needed here, because draw rebuilds the matrix from layer.scale.
            activity.motionView.invalidate();
        }
    }
}
