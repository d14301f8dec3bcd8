/*
 * Reduces the selected image to 16 bits a pixel, red-green-blue split 5-6-5.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class Bit16ClickListener extends Bit6ClickListener {
    public Bit16ClickListener(MainActivity activity) {
        super(activity, 16);
    }
}
