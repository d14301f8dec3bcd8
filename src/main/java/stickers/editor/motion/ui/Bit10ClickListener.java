/*
 * Reduces the selected image to 10 bits a pixel, red-green-blue split 3-4-3.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class Bit10ClickListener extends Bit6ClickListener {
    public Bit10ClickListener(MainActivity activity) {
        super(activity, 10);
    }
}
