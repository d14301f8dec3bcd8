/*
 * Mirrors the selected image top to bottom by passing scales 1 and -1.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class FlipYClickListener extends FlipXClickListener {
    public FlipYClickListener(MainActivity activity) {
        super(activity, 1, -1);
    }
}
