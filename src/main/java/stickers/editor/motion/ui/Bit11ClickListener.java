/*
 * Reduces the selected image to 11 bits a pixel, red-green-blue split 4-4-3.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class Bit11ClickListener extends Bit6ClickListener {
    public Bit11ClickListener(MainActivity activity) {
        super(activity, 11);
    }
}
