package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Reduces the selected image to 8 bits a pixel, red-green-blue split 3-3-2.
 */
public class Bit8ClickListener extends Bit6ClickListener {
    public Bit8ClickListener(MainActivity activity) {
        super(activity, 8);
    }
}
