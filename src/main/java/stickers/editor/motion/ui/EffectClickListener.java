/*
 * Toggles the activity's effectPanel view through MoreClickListener's visibility switch.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

/** Shows the image effect panel, or hides it. */
public class EffectClickListener extends MoreClickListener {
    public EffectClickListener(MainActivity activity) {
        super(activity.effectPanel);
    }
}
