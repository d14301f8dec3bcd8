/*
 * Shared base for the editor tests: before each test, MainActivity is built from an empty intent
 * and resumed, its motion view is kept, and the main looper is drained. The static helpers write
 * solid-colour PNG files and send synthetic touch events. Subclasses use them to feed images and
 * gestures to the editor and to its child screens.
 */
package team.uptech.motionviews.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stickers.editor.motion.widget.entity.TextEntity;
import team.uptech.motionviews.widget.MotionView;

/** Opens the editor as the app does, with the helpers its tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
    /**
     * open reassigns this together with motionView, so motionView always belongs to the current
     * activity.
     */
    public MainActivity activity;
    public MotionView motionView;

    @Before
    public void openEditor() {
        open(new Intent());
    }

    public void open(Intent intent) {
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        motionView = activity.motionView;
        idle();
    }

    public static void idle() {
        // Runs everything queued on the main looper, so posted layout, dialogs and callbacks
        // finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG of w x h pixels of one colour, written to a file. */
    public static File png(int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Each call creates a new uniquely named file in the app's cache directory.
        File file = File.createTempFile("image", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void touch(View view, int action, float... xy) {
        // Coordinates come in x,y pairs and pointer i gets id i; four values give two pointers,
        // and a trailing odd value is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, pressure and size are 1, and there is no meta
        // state, edge or flag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    public void tap(float x, float y) {
        touch(motionView, MotionEvent.ACTION_DOWN, x, y);
        touch(motionView, MotionEvent.ACTION_UP, x, y);
    }

    public TextEntity addText() {
        // The tests rely on the new text being selected after idle, so the selected text entity is
        // the one just added.
        activity.addtext(null);
        idle();
        return activity.getSelectedTextEntity();
    }
}
