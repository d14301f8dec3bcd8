/*
 * Reduces the selected image to 13 bits a pixel, red-green-blue split 4-5-4.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class Bit13ClickListener extends Bit6ClickListener {
    public Bit13ClickListener(MainActivity activity) {
        super(activity, 13);
    }
}
