package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Reduces the selected image to 9 bits a pixel, red-green-blue split 3-3-3.
 */
public class Bit9ClickListener extends Bit6ClickListener {
    public Bit9ClickListener(MainActivity activity) {
        super(activity, 9);
    }
}
