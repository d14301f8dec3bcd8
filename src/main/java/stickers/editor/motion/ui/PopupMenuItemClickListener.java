/*
 * Routes the overflow popup's items through the activity's onOptionsItemSelected, so both menus
 * share one handler.
 */
package stickers.editor.motion.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import team.uptech.motionviews.ui.MainActivity;

/** Hands the overflow menu's items to the activity's options menu handling. */
public class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public PopupMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.onOptionsItemSelected(item);
        // Returns true whatever the activity's handler returned, so the popup always reports the
        // item as handled.
        return true;
    }
}
