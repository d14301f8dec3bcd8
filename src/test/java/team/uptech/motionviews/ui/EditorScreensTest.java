/*
 * Drives the editor through each child screen it launches (the built-in sticker grid, the
 * saved-sticker picker, painting and the eraser) and checks the image entity each one adds when
 * its result comes back. screen records the intent the editor started in started, and handBack
 * replays the child's result against that same intent, so handBack must follow the screen call for
 * that child. drag and save work on the paint view of either EasyPaint or EraserActivity.
 */
package team.uptech.motionviews.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import anupam.acrylic.EasyPaint;
import com.abc.android.activity.EraserActivity;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;
import stickers.editor.motion.widget.entity.ImageEntity;

public class EditorScreensTest extends EditorTestBase {
    /**
     * Written by screen and read by handBack, so each hand-back answers the most recently opened
     * screen.
     */
    Intent started;

    /** Starts the screen that the editor asked for, as Android would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T screen(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each screen call needs a fresh launch
        // from the editor.
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building from the captured intent passes the editor's extras to the child, as a real
        // launch would.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the screen's result back to the editor and returns what it added. */
    ImageEntity handBack(Activity screen) {
        // The child's own result code and data go back to the editor, keyed by the intent that
        // started the child.
        shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        // After idle the selection is the entity the result added; if nothing was added, it is
        // whatever was selected before.
        return activity.getSelectedImageEntity();
    }

    /**
     * One pointer goes down, makes a single move to the end point and lifts there, and that is
     * enough for the paint views to record a stroke.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * The tests rely on the second child of the paint view's parent being the control that saves
     * and returns the drawing.
     */
    static void save(EasyPaint.PaintView paintView) {
        ((ViewGroup) paintView.getParent()).getChildAt(1).performClick();
    }

    @Test
    public void builtInStickerIsAddedAndBackAddsNothing() {
        activity.addsticks(null);
        StMainActivity stickers = screen(StMainActivity.class);
        // Row 1 of the built-in grid; the test expects its sticker to show this green at pixel
        // (32,32).
        stickers.grid.performItemClick(null, 1, 1);
        ImageEntity sticker = handBack(stickers);
        assertEquals(Color.rgb(67, 160, 71), sticker.bitmap.getPixel(32, 32));
        // The second visit hands back without picking, so the entity count must stay at one.
        activity.addsticks(null);
        handBack(screen(StMainActivity.class));
        assertEquals(1, motionView.entities.size());
    }

    @Test
    public void savedStickerIsAdded() throws Exception {
        // One saved pack with a 9x9 blue image named 1.webp in its folder gives the saved-sticker
        // screen exactly one item at position 0.
        StickerPack pack = new StickerPack("pack", "Pack", "Me", false);
        StickerPack.saveAll(activity, Collections.singletonList(pack));
        StickerPack.folder(activity, "pack").mkdirs();
        Files.copy(png(9, 9, Color.BLUE).toPath(), new File(StickerPack.folder(activity, "pack"), "1.webp").toPath());
        activity.whatsticker(null);
        StickerSelectActivity saved = screen(StickerSelectActivity.class);
        saved.grid.performItemClick(null, 0, 0);
        assertEquals(9, handBack(saved).bitmap.getWidth());
    }

    @Test
    public void paintingIsAdded() {
        activity.painting(null);
        EasyPaint paint = screen(EasyPaint.class);
        // A horizontal stroke along y=10 from x=10 to 60: pixel (30,10) lies on it and must be
        // red, while (30,40) lies off it and must stay transparent.
        drag(paint.paintView, 10, 10, 60, 10);
        save(paint.paintView);
        ImageEntity painting = handBack(paint);
        assertEquals(Color.RED, painting.bitmap.getPixel(30, 10));
        assertEquals(0, Color.alpha(painting.bitmap.getPixel(30, 40)));
    }

    @Test
    public void erasedImageIsAddedWithItsToast() throws Exception {
        activity.addbackgrounderraser(null);
        EraserActivity eraser = screen(EraserActivity.class);
        // The editor tags this launch "addnew", unlike the "edit" tag used when the filter tool
        // opens the same screen.
        assertEquals("addnew", started.getStringExtra("errasetype"));
        // The eraser starts its own image pick when it opens; answering it with a 50x50 green PNG
        // gives it an image to erase.
        Intent pick = shadowOf(eraser).getNextStartedActivity();
        shadowOf(eraser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(50, 50, Color.GREEN))));
        View view = eraser.paintView;
        // A 10-pixel stroke across the view's centre is expected to clear the image's middle pixel
        // (25,25) while corner (1,1) stays green.
        drag(view, view.getWidth() / 2f - 5, view.getHeight() / 2f, view.getWidth() / 2f + 5, view.getHeight() / 2f);
        save(eraser.paintView);
        ImageEntity erased = handBack(eraser);
        assertEquals(0, Color.alpha(erased.bitmap.getPixel(25, 25)));
        assertEquals(Color.GREEN, erased.bitmap.getPixel(1, 1));
        // Only the toast's .png ending is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".png"));
    }
}
