/*
 * Steps the selected text's size down by passing -STEP, 0.008 of the view width.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class FontSizeDecreaseClickListener extends FontSizeIncreaseClickListener {
    public FontSizeDecreaseClickListener(MainActivity activity) {
        super(activity, -STEP);
    }
}
