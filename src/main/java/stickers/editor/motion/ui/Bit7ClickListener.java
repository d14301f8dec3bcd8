package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Reduces the selected image to 7 bits a pixel, red-green-blue split 2-3-2.
 */
public class Bit7ClickListener extends Bit6ClickListener {
    public Bit7ClickListener(MainActivity activity) {
        super(activity, 7);
    }
}
