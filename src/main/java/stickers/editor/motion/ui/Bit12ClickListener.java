/*
 * Reduces the selected image to 12 bits a pixel, red-green-blue split 4-4-4.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class Bit12ClickListener extends Bit6ClickListener {
    public Bit12ClickListener(MainActivity activity) {
        super(activity, 12);
    }
}
