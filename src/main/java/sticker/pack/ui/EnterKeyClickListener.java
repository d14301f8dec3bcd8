/*
 * Lets the keyboard submit a text field by clicking a given button, either on an Enter key event
 * or on the IME Done action. The activity argument is not stored.
 */
package sticker.pack.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public class EnterKeyClickListener implements TextView.OnEditorActionListener
{
    public final Button button;
    public EnterKeyClickListener(StickerPackListActivity activity, Button button){
        this.button=button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for IME actions such as Done, so it is null-checked before its key code is
        // read.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                (actionId == EditorInfo.IME_ACTION_DONE)) {
            button.performClick();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the click.
        return false;
    }
}
