/*
 * Toggles the activity's colorPicker view through MoreClickListener's visibility switch.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

/** Shows the colour strip, or hides it. */
public class ColorChangeClickListener extends MoreClickListener {
    public ColorChangeClickListener(MainActivity activity) {
        super(activity.colorPicker);
    }
}
