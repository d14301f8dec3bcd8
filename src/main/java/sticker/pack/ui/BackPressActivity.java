/*
 * Base activity that makes the action bar's Up button behave like the system back button.
 */
package sticker.pack.ui;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BackPressActivity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true reports that the Up navigation was handled.
        return true;
    }
}
