/*
 * Toggles the text_more_row2 view between visible and gone. The view is found on the activity at
 * construction.
 */
package stickers.editor.motion.ui;

import naveen.transparent.stickermaker.R;
import team.uptech.motionviews.ui.MainActivity;

/** Shows the text panel's second extra row, or hides it. */
public class SecondMoreClickListener extends MoreClickListener {
    public SecondMoreClickListener(MainActivity activity) {
        super(activity.findViewById(R.id.text_more_row2));
    }
}
