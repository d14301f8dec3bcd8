/*
 * Toggles a panel between visible and gone on each click. The public constructor looks up the
 * text_more_row view, and subclasses pass their own panel.
 */
package stickers.editor.motion.ui;

import android.view.View;

import naveen.transparent.stickermaker.R;
import team.uptech.motionviews.ui.MainActivity;

/** Shows the text panel's first extra row, or hides it; the others show and hide their panel. */
public class MoreClickListener implements View.OnClickListener {
    public final View panel;

    public MoreClickListener(MainActivity activity) {
        // The lookup runs at construction, so the listener must be built after the activity's
        // layout is set.
        this(activity.findViewById(R.id.text_more_row));
    }

    protected MoreClickListener(View panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE also counts as not visible, so a click turns it to VISIBLE.
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
