/*
 * Scales the selected image down by dividing its scale by 1.1 on each press.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class ImageDecreaseClickListener extends ImageIncreaseClickListener {
    public ImageDecreaseClickListener(MainActivity activity) {
        super(activity, 1 / STEP);
    }
}
