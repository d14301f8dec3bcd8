/*
 * Checks the editor's own controls: opening with or without an imagePath extra, adding text and
 * images, touch gestures on the motion view, cycling the background, delete, flip, rotate, the
 * colour strip, the overflow menu and saving. Each test starts from the editor that EditorTestBase
 * opens with an empty intent. Most tests call idle after a click so that posted work and dialog
 * callbacks finish before the asserts. The entity read back from the activity's selection is the
 * one the action under test worked on.
 */
package team.uptech.motionviews.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import naveen.transparent.stickermaker.PicturesFolder;
import naveen.transparent.stickermaker.R;
import stickers.editor.motion.model.TextLayer;
import stickers.editor.motion.widget.entity.ImageEntity;
import stickers.editor.motion.widget.entity.MotionEntity;
import stickers.editor.motion.widget.entity.TextEntity;

public class EditorTest extends EditorTestBase {
    @Test
    public void opensEmptyOrWithTheImageOfItsImagePathExtra() throws Exception {
        assertTrue(motionView.entities.isEmpty());
        // The ad slot is expected to be a TextView reading "Ad".
        assertEquals("Ad", ((android.widget.TextView) activity.findViewById(R.id.adView)).getText().toString());
        // open rebuilds the activity, replacing the one openEditor made.
        open(new Intent().putExtra("imagePath", png(40, 30, Color.GREEN).getPath()));
        ImageEntity image = activity.getSelectedImageEntity();
        assertEquals(40, image.bitmap.getWidth());
        assertEquals(Color.GREEN, image.bitmap.getPixel(5, 5));
    }

    @Test
    public void addedTextIsRedCentredAndEditable() {
        TextEntity text = addText();
        TextLayer layer = (TextLayer) text.layer;
        // New text starts as "Hi)" in red, centred within one pixel of the motion view's middle.
        assertEquals("Hi)", layer.text);
        assertEquals(Color.RED, layer.font.color);
        assertEquals(motionView.getWidth() / 2, text.absoluteCenter().x, 1);
        assertEquals(motionView.getHeight() / 2, text.absoluteCenter().y, 1);
        // Adding text also opens an edit dialog; typing into its EditText and pressing OK must
        // change this same layer's text.
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(android.R.id.edit)).setText("Yo");
        ((android.app.AlertDialog) editor).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Yo", layer.text);
    }

    @Test
    public void addsOnePickedImageAndSeveralAtOnce() throws Exception {
        activity.addimage(null);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The pick allows several images, so the editor must handle both a single data Uri and a
        // ClipData list.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The first result carries one Uri in getData and adds one entity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(10, 10, Color.RED))));
        // A two-item ClipData adds two more, giving three entities, the last of them an
        // ImageEntity.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(png(10, 10, Color.BLUE)));
        two.addItem(new ClipData.Item(Uri.fromFile(png(10, 10, Color.BLUE))));
        Intent several = new Intent();
        several.setClipData(two);
        // The same pick intent is answered a second time, and the editor accepts it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, several);
        assertEquals(3, motionView.entities.size());
        assertTrue(motionView.entities.get(2) instanceof ImageEntity);
    }

    @Test
    public void tapSelectsOneFingerMovesTwoScaleAndRotate() throws Exception {
        open(new Intent().putExtra("imagePath", png(40, 40, Color.GREEN).getPath()));
        MotionEntity image = motionView.selectedEntity;
        // The layer position is the image's centre, so a tap there lands on the image.
        float x = image.layer.x, y = image.layer.y;
        // (1,1) is outside the 40x40 image, so tapping there clears the selection.
        tap(1, 1);
        assertNull(motionView.selectedEntity);
        tap(x, y);
        assertSame(image, motionView.selectedEntity);
        // A one-finger drag of (30,20) must move the layer by exactly that offset.
        touch(motionView, MotionEvent.ACTION_DOWN, x, y);
        touch(motionView, MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(motionView, MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(x + 30, image.layer.x, 0.01);
        assertEquals(y + 20, image.layer.y, 0.01);
        float scale = image.layer.scale;
        // The two pointers start at (100,100) and (150,100), 50 apart along x; moving the second
        // to (100,200) puts them 100 apart along y, so the span doubles and the line between them
        // turns 90 degrees.
        touch(motionView, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 is packed into the action so the view sees the second finger go down.
        touch(motionView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        touch(motionView, MotionEvent.ACTION_MOVE, 100, 100, 100, 200);
        assertEquals(2 * scale, image.layer.scale, 0.01);
        assertEquals(90, image.layer.rotation, 0.01);
    }

    @Test
    public void paintButtonCyclesTheBackground() {
        // Each press moves to the next background: white, then black, then the bg drawable, at
        // which point the colour button shows sbg1.
        activity.addpaint(null);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        activity.addpaint(null);
        assertEquals(Color.BLACK, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        activity.addpaint(null);
        assertEquals(shadowOf(activity.mainLayout.getBackground()).getCreatedFromResId(), R.drawable.bg);
        assertEquals(shadowOf(activity.colorButtonBackground.getBackground()).getCreatedFromResId(), R.drawable.sbg1);
    }

    @Test
    public void deleteAsksAndOnlyYesRemoves() {
        addText();
        // Pressing the negative button must keep the text; pressing the positive button removes it
        // and clears the selection.
        activity.deleteview(null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, motionView.entities.size());
        activity.deleteview(null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(motionView.entities.isEmpty());
        assertNull(motionView.selectedEntity);
    }

    @Test
    public void flipMirrorsAndASecondTapRestores() {
        TextEntity text = addText();
        activity.addflip(null);
        // updateMatrix refreshes the matrix from the flipped layer; a negative x scale in
        // values[0] shows the mirror.
        text.updateMatrix();
        float[] values = new float[9];
        text.matrix.getValues(values);
        assertTrue(text.layer.flipped && values[0] < 0);
        activity.addflip(null);
        assertFalse(text.layer.flipped);
    }

    @Test
    public void rotatePopupTurnsTextAndImage() throws Exception {
        TextEntity text = addText();
        // The width before rotating is compared with the height after a quarter turn.
        int width = text.drawn.getWidth();
        activity.addrotate(null);
        // The test expects seekBar1 at 450 to give an angle of 90, which swaps the drawn width and
        // height to within 2 pixels. Moving it back to 360 lets seekBar3 at 420 be checked as
        // halving the width.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) popup.findViewById(R.id.seekBar1)).setProgress(450);
        assertEquals(90, text.angle, 0);
        assertEquals(text.drawn.getHeight(), width, 2);
        ((SeekBar) popup.findViewById(R.id.seekBar1)).setProgress(360);
        ((SeekBar) popup.findViewById(R.id.seekBar3)).setProgress(420);
        assertEquals(width / 2f, text.drawn.getWidth(), 2);
        // Loading an image moves the selection to it, so the same popup's bars now act on the
        // image.
        activity.loadImage(png(40, 20, Color.GREEN).getPath());
        idle();
        ((SeekBar) popup.findViewById(R.id.seekBar1)).setProgress(270);
        ((SeekBar) popup.findViewById(R.id.seekBar2)).setProgress(420);
        // After seekBar1 at 270 and seekBar2 at 420, the test expects a rotation of -90 and a
        // drawn height of 10 for the 40x20 image.
        ImageEntity image = activity.getSelectedImageEntity();
        assertEquals(-90, image.layer.rotation, 0);
        assertEquals(10, image.drawn.getHeight());
    }

    @Test
    public void colourStripShowsAndColoursTheText() {
        TextEntity text = addText();
        // The colour button toggles the picker strip; the second press at the end hides it.
        activity.findViewById(R.id.text_entity_color_change).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.colorPicker.getVisibility());
        // A touch five-sevenths of the way down the strip is expected to colour the text blue, and
        // onColorChanged(0) is expected to restore red.
        touch(activity.colorPicker, MotionEvent.ACTION_DOWN, 5, activity.colorPicker.getHeight() * 5 / 7f);
        assertEquals(Color.BLUE, ((TextLayer) text.layer).font.color);
        activity.onColorChanged(0);
        assertEquals(Color.RED, ((TextLayer) text.layer).font.color);
        activity.findViewById(R.id.text_entity_color_change).performClick();
        assertEquals(View.GONE, activity.colorPicker.getVisibility());
    }

    @Test
    public void menusAddStickerTextAndSave() {
        // The menu item adds text. Overflow rows 0, 1 and 2 then start the sticker screen, add a
        // second entity, and finish the activity.
        shadowOf(activity).clickMenuItem(R.id.main_add_text);
        assertEquals(1, motionView.entities.size());
        assertEquals(StMainActivity.class.getName(), clickOverflowItem(0).getComponent().getClassName());
        clickOverflowItem(1);
        assertEquals(2, motionView.entities.size());
        clickOverflowItem(2);
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the overflow popup from its dot button, clicks row position, and returns the activity
     * that started, or null if none did.
     */
    Intent clickOverflowItem(int position) {
        activity.findViewById(R.id.text_entity_dot).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, position);
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveWritesATransparentPngAndReturnsItsPath() {
        // Saving finishes with RESULT_OK and a STICKER_PATH extra. The saved PNG is as wide as the
        // motion view, and with nothing drawn its pixel (1,1) stays transparent.
        activity.saveit(null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("STICKER_PATH"));
        assertEquals(motionView.getWidth(), saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));
    }

    @Test
    public void saveThatCannotWriteStaysOpenWithNoResult() {
        // A directory with the temp sticker's file name makes the write fail, so the editor must
        // stay open and set no result.
        new File(PicturesFolder.get(activity), "TransparentTempSticker.png").mkdirs();
        activity.saveit(null);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
