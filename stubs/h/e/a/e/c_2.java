// Stand-in for the QuadFlask colour picker's dialog builder (not served), under the name its callers use.
package h.e.a.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

public class c_2 {
    /** Receives the colour picked when OK is pressed. */
    public interface OkListener {
        void onColorPicked(DialogInterface dialog, int color);
    }

    public final ColorPickerView c;
    private final AlertDialog.Builder builder;

    public c_2(Context context) {
        builder = new AlertDialog.Builder(context);
        c = new ColorPickerView(context);
        builder.setView(c);
    }

    /** Title. */
    public c_2 h(int title) {
        builder.setTitle(title);
        return this;
    }

    /** Initial colour. */
    public c_2 e(int color) {
        c.selectedColor = color;
        return this;
    }

    /** Wheel type: this picker draws a circle whatever the type. */
    public c_2 i(ColorPickerView.b type) {
        return this;
    }

    /** OK, handing the picked colour to the listener. */
    public c_2 g(int text, OkListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onColorPicked(dialog, c.selectedColor));
        return this;
    }

    /** Cancel. */
    public c_2 f(int text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog a() {
        return builder.create();
    }
}
