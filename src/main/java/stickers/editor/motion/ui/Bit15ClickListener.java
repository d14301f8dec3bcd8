/*
 * Reduces the selected image to 15 bits a pixel, red-green-blue split 5-5-5.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class Bit15ClickListener extends Bit6ClickListener {
    public Bit15ClickListener(MainActivity activity) {
        super(activity, 15);
    }
}
