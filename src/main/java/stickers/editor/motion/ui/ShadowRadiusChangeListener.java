/*
 * Writes the radius bar's progress straight into the activity's shadowRadius on every change,
 * whether from the user or not. The offset subclasses override only onProgressChanged.
 */
package stickers.editor.motion.ui;

import android.widget.SeekBar;

import team.uptech.motionviews.ui.MainActivity;

/** Stores the shadow radius bar's value; the offset listeners store theirs. */
public class ShadowRadiusChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public ShadowRadiusChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.shadowRadius = progress;
    }

    /**
     * Touch start and stop need no work, since every change is already stored as it happens.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
