/*
 * Exercises the image tool buttons on the selected image entity: the panel's visibility, size,
 * effects, tones, colour depth, sketch, flips, rotate and the eraser round trip. add puts a small
 * bitmap built from given pixels into the motion view. after clicks a button and then samples
 * image.bitmap at coordinate pairs, so tests compare exact pixel values. The last test checks
 * that, with text selected instead, the same buttons leave the text's bitmap alone and start
 * nothing.
 */
package team.uptech.motionviews.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.abc.android.activity.EraserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import naveen.transparent.stickermaker.R;
import stickers.editor.motion.model.Layer;
import stickers.editor.motion.widget.entity.ImageEntity;

public class ImageToolsTest extends EditorTestBase {
    /**
     * The image added last; tools may replace its bitmap, so after reads pixels only after the
     * click.
     */
    ImageEntity image;

    /** Adds and selects an image of w x h pixels, given row by row. */
    void add(int w, int h, int... colors) {
        // createBitmap takes the colours row by row: for 2x2, index 0 is (0,0), 1 is (1,0), 2 is
        // (0,1) and 3 is (1,1).
        image = new ImageEntity(new Layer(), Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888), 100, 100);
        // The tools act on the selection, and the tests rely on addEntity selecting the new image.
        motionView.addEntity(image);
    }

    /**
     * Returns the colours at the (x,y) pairs in at, read after the click; with no pairs it only
     * clicks.
     */
    int[] after(int button, int... at) {
        activity.findViewById(button).performClick();
        int[] colors = new int[at.length / 2];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = image.bitmap.getPixel(at[2 * i], at[2 * i + 1]);
        }
        return colors;
    }

    static int grey(int level) {
        return Color.rgb(level, level, level);
    }

    @Test
    public void selectingAnImageShowsItsPanelAndAnythingElseHidesIt() throws Exception {
        open(new Intent().putExtra("imagePath", png(40, 40, Color.GREEN).getPath()));
        image = activity.getSelectedImageEntity();
        assertTrue(activity.imageEditPanel.isShown());
        tap(1, 1);
        assertFalse(activity.imageEditPanel.isShown());
        // Tapping the layer's centre selects the image again and brings its panel back.
        tap(image.layer.x, image.layer.y);
        assertTrue(activity.imageEditPanel.isShown());
        // Selecting text must hide the image panel.
        addText();
        assertFalse(activity.imageEditPanel.isShown());
    }

    @Test
    public void sizeButtonsScaleTheImage() {
        add(1, 1, Color.RED);
        float scale = image.layer.scale;
        after(R.id.icimageincrease);
        assertTrue(image.layer.scale > scale);
        after(R.id.icimagedecrease);
        after(R.id.icimagedecrease);
        assertTrue(image.layer.scale < scale);
    }

    @Test
    public void effectButtonShowsAndHidesTheEffectPanel() {
        after(R.id.iceffect);
        assertEquals(View.VISIBLE, activity.effectPanel.getVisibility());
        after(R.id.iceffect);
        assertEquals(View.GONE, activity.effectPanel.getVisibility());
    }

    @Test
    public void smoothBlursAndSharpenRaisesEdgeContrast() {
        int b = Color.BLACK, w = Color.WHITE;
        // A black 3x3 with a white centre is expected to smooth to grey(28) at the centre. A
        // grey(120) centre among grey(100) neighbours is expected to sharpen to grey(200), away
        // from its neighbours.
        add(3, 3, b, b, b, b, w, b, b, b, b);
        assertEquals(grey(28), after(R.id.bsmooth, 1, 1)[0]);
        add(3, 3, grey(100), grey(100), grey(100), grey(100), grey(120), grey(100), grey(100), grey(100), grey(100));
        assertEquals(grey(200), after(R.id.bsharpen, 1, 1)[0]);
    }

    @Test
    public void brightnessContrastAndHighlightMoveTheTones() {
        // With grey(100) and grey(200), brightness is expected to give 130 and 230, contrast 92
        // and 222, and highlight to keep 100 and lift 200 to 227.
        add(2, 1, grey(100), grey(200));
        int[] brighter = after(R.id.ddoBrightness, 0, 0, 1, 0);
        assertEquals(grey(130), brighter[0]);
        assertEquals(grey(230), brighter[1]);
        add(2, 1, grey(100), grey(200));
        int[] contrast = after(R.id.dcreateContrast, 0, 0, 1, 0);
        assertEquals(grey(92), contrast[0]);
        assertEquals(grey(222), contrast[1]);
        add(2, 1, grey(100), grey(200));
        int[] highlighted = after(R.id.dhighlightImage, 0, 0, 1, 0);
        assertEquals(grey(100), highlighted[0]);
        assertEquals(grey(227), highlighted[1]);
    }

    @Test
    public void bitButtonsReduceTheColourDepthAndKeepAlpha() {
        // The second pixel is half-transparent white, so the 8-bit reduction is checked for
        // keeping alpha 128.
        add(2, 1, Color.rgb(100, 150, 200), Color.argb(128, 255, 255, 255));
        int[] eight = after(R.id.bit8, 0, 0, 1, 0);
        assertEquals(Color.rgb(109, 146, 170), eight[0]);
        assertEquals(128, Color.alpha(eight[1]));
        add(1, 1, Color.rgb(100, 150, 200));
        // On the same colour, 16-bit is expected to land closer to the input than 8-bit.
        assertEquals(Color.rgb(99, 150, 197), after(R.id.bit16, 0, 0)[0]);
    }

    @Test
    public void sketchDrawsInGreyAndWritesTheFile() {
        add(2, 2, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // All four sampled pixels must have equal red, green and blue.
        for (int color : after(R.id.icsketch, 0, 0, 1, 0, 0, 1, 1, 1)) {
            assertTrue(Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color));
        }
        // Sketch also writes FilterSketch1.png as the first output file, and the file must not be
        // empty.
        assertTrue(activity.outputFiles[0].getName().equals("FilterSketch1.png") && activity.outputFiles[0].length() > 0);
    }

    @Test
    public void flipsMirrorThePixelsAndRotateOpensItsPopup() {
        add(2, 2, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // From RED GREEN over BLUE YELLOW, flipping x puts GREEN at (0,0); flipping y acts on that
        // result and puts YELLOW there.
        assertEquals(Color.GREEN, after(R.id.icflipx, 0, 0)[0]);
        assertEquals(Color.YELLOW, after(R.id.icflipy, 0, 0)[0]);
        // Rotate only opens its popup, and the presence of seekBar3 proves it opened.
        after(R.id.icrotate);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.seekBar3));
    }

    @Test
    public void filterOpensTheEraserAndTakesItsImageBack() throws Exception {
        add(2, 2, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // The filter writes the image to a non-empty file and opens the eraser in "edit" mode with
        // that path. The imagepath that comes back replaces the bitmap, making it 7 wide.
        after(R.id.icfilter);
        Intent eraser = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals("edit", eraser.getStringExtra("errasetype"));
        assertTrue(new File(eraser.getStringExtra("imagepath")).length() > 0);
        shadowOf(activity).receiveResult(eraser, Activity.RESULT_OK, new Intent().putExtra("imagepath", png(7, 7, Color.BLUE).getPath()));
        assertEquals(7, image.bitmap.getWidth());
    }

    @Test
    public void withNoImageSelectedTheToolsDoNothing() {
        addText();
        Bitmap drawn = activity.getSelectedTextEntity().drawn;
        // One button each from size, effects, colour depth, sketch, flip and filter.
        for (int button : new int[]{R.id.icimageincrease, R.id.bsmooth, R.id.bit6, R.id.icsketch, R.id.icflipx, R.id.icfilter}) {
            after(button);
        }
        // assertSame requires the very same bitmap object, not just equal pixels.
        assertSame(drawn, activity.getSelectedTextEntity().drawn);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
