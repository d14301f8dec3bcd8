/*
 * Reduces the selected image to 14 bits a pixel, red-green-blue split 5-5-4.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class Bit14ClickListener extends Bit6ClickListener {
    public Bit14ClickListener(MainActivity activity) {
        super(activity, 14);
    }
}
