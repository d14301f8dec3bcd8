/*
 * Stores the bar's position less 20 as the activity's shadowOffsetX.
 */
package stickers.editor.motion.ui;

import android.widget.SeekBar;

import team.uptech.motionviews.ui.MainActivity;

/** The bar shows offsets -20..20 as 0..40. */
public class ShadowOffsetXChangeListener extends ShadowRadiusChangeListener {
    public ShadowOffsetXChangeListener(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Worked: progress 0 gives -20, 20 gives 0, and 40 gives 20.
        activity.shadowOffsetX = progress - 20;
    }
}
