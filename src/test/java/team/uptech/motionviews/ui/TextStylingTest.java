/*
 * Tests the text styling controls on a newly added text entity: size, font, bold, edit, stroke,
 * gradient shader, shadow, curve, spacing, skew, underline, strikethrough and effects. Popups are
 * opened by calling MainActivity methods by name through reflection and are read from the latest
 * popup window. Dialogs are read from ShadowDialog, and their views are searched with find. Many
 * checks keep the entity's drawn bitmap and assert that a style changed it.
 */
package team.uptech.motionviews.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import naveen.transparent.stickermaker.R;
import stickers.editor.motion.model.TextLayer;
import stickers.editor.motion.widget.entity.TextEntity;

public class TextStylingTest extends EditorTestBase {
    View popup(String method) throws Exception {
        // The named method must be public and take one View; it is called with a null view.
        MainActivity.class.getMethod(method, View.class).invoke(activity, (View) null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Touches the picker's wheel at its right edge and presses OK or Cancel; returns the colour touched. */
    static int pick(int button) {
        // The latest dialog must be a framework AlertDialog; idle lays it out so the wheel has a
        // size before it is touched.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // The touch is 2 pixels in from the wheel's right edge at half height; the stroke test
        // expects a colour there with full red and almost no green.
        EditorTestBase.touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 2, wheel.getHeight() / 2f);
        picker.getButton(button).performClick();
        idle();
        // Returns the touched colour even after Cancel, so the caller can check it was not
        // applied.
        return wheel.selectedColor;
    }

    static SeekBar dialogBar() {
        // The first SeekBar in the latest dialog; the single-bar dialogs need no id.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class);
    }

    /**
     * Depth-first: returns the view itself if it matches, otherwise the first match among its
     * children in order, or null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fontSizeFontBoldAndEdit() {
        TextEntity text = addText();
        float size = ((TextLayer) text.layer).font.size;
        click(R.id.text_entity_font_size_increase);
        assertTrue(((TextLayer) text.layer).font.size > size);
        click(R.id.text_entity_font_size_decrease);
        click(R.id.text_entity_font_size_decrease);
        assertTrue(((TextLayer) text.layer).font.size < size);
        click(R.id.text_entity_font_change);
        ListView fonts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 2 must store the loader's third font name on the layer and give the paint the
        // loader's serif typeface.
        fonts.performItemClick(null, 2, 2);
        assertEquals(activity.fontLoader.getFontNames().get(2), ((TextLayer) text.layer).font.typeface);
        assertEquals(activity.fontLoader.getTypeface("serif"), text.textPaint.getTypeface());
        // Bold toggles fake bold on the paint; the second press clears it.
        click(R.id.text_entity_bold);
        assertTrue(text.textPaint.isFakeBoldText());
        click(R.id.text_entity_bold);
        assertFalse(text.textPaint.isFakeBoldText());
        // Clearing the dialog record ensures the dialog checked next is the edit dialog, not an
        // earlier one.
        ShadowDialog.reset();
        click(R.id.text_entity_edit);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.edit));
    }

    @Test
    public void strokeBarSetsTheOutlineAndItsPickerSetsItsColour() throws Exception {
        TextEntity text = addText();
        Bitmap plain = text.drawn;
        View popup = popup("tstroke");
        ((SeekBar) popup.findViewById(R.id.seekBar1)).setProgress(8);
        // Stroke size 8 turns the stroke on and widens the drawn bitmap.
        assertTrue(text.stroked);
        assertEquals(8, text.strokeSize);
        assertTrue(text.drawn.getWidth() > plain.getWidth());
        popup.findViewById(R.id.strokecolor).performClick();
        int picked = pick(Dialog.BUTTON_POSITIVE);
        assertEquals(picked, text.strokeColor);
        assertTrue(Color.red(picked) == 255 && Color.green(picked) < 10);
        popup.findViewById(R.id.strokecolor).performClick();
        // strokeColor is set to black before Cancel, so finding it still black proves Cancel
        // applied nothing.
        text.strokeColor = Color.BLACK;
        pick(Dialog.BUTTON_NEGATIVE);
        assertEquals(Color.BLACK, text.strokeColor);
    }

    @Test
    public void shaderPopupFillsWithItsTwoColoursAndDismissRemovesIt() throws Exception {
        TextEntity text = addText();
        // Each popup call reopens the shader popup: strokecolor and strokecolor2 set the two
        // shader colours, the three gradient buttons set the shader type, and dismiss removes the
        // shader.
        popup("shaderpopup").findViewById(R.id.strokecolor).performClick();
        assertEquals(pick(Dialog.BUTTON_POSITIVE), text.shaderColor1);
        popup("shaderpopup").findViewById(R.id.strokecolor2).performClick();
        assertEquals(pick(Dialog.BUTTON_POSITIVE), text.shaderColor2);
        popup("shaderpopup").findViewById(R.id.Leanear).performClick();
        assertTrue(text.textPaint.getShader() instanceof LinearGradient);
        popup("shaderpopup").findViewById(R.id.Radial).performClick();
        assertTrue(text.textPaint.getShader() instanceof RadialGradient);
        popup("shaderpopup").findViewById(R.id.Sweep).performClick();
        assertTrue(text.textPaint.getShader() instanceof SweepGradient);
        popup("shaderpopup").findViewById(R.id.dismiss).performClick();
        assertNull(text.textPaint.getShader());
    }

    @Test
    public void shadowDialogStoresItsBarsAndOkDrawsTheShadow() {
        TextEntity text = addText();
        Bitmap plain = text.drawn;
        activity.tshadow2(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(8);
        ((SeekBar) dialog.findViewById(R.id.seekBar2)).setProgress(26);
        ((SeekBar) dialog.findViewById(R.id.seekBar3)).setProgress(14);
        // The test expects bars at 8, 26 and 14 to store a radius of 8 and offsets of 6 and -6 on
        // the activity at once, and the paint to take them only when OK is pressed.
        assertEquals(8, activity.shadowRadius, 0);
        assertEquals(6, activity.shadowOffsetX, 0);
        assertEquals(-6, activity.shadowOffsetY, 0);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(8, text.textPaint.getShadowLayerRadius(), 0);
        assertEquals(6, text.textPaint.getShadowLayerDx(), 0);
        assertNotEquals(0, Color.alpha(text.textPaint.getShadowLayerColor()));
        assertFalse(plain.sameAs(text.drawn));
    }

    @Test
    public void curveDrawsTheTextAlongAnArc() {
        TextEntity text = addText();
        // Longer text, so the arc spans many pixel rows.
        activity.onTextChanged("A longer text to curve");
        float lineHeight = text.textPaint.getFontSpacing();
        activity.showCurvedTextDialog();
        // Curve progress 300 is stored as a curve angle of 300.
        dialogBar().setProgress(300);
        assertTrue(text.curved);
        assertEquals(300, text.curveAngle, 0);
        // Counts pixel rows that hold any non-transparent pixel; straight text fills about one
        // line height, so more than two line heights shows the text bends.
        int rowsWithText = 0;
        for (int y = 0; y < text.drawn.getHeight(); y++) {
            for (int x = 0; x < text.drawn.getWidth(); x++) {
                if (Color.alpha(text.drawn.getPixel(x, y)) > 0) {
                    rowsWithText++;
                    break;
                }
            }
        }
        assertTrue(rowsWithText > 2 * lineHeight);
    }

    @Test
    public void spacingSkewUnderlineAndStrikethrough() {
        TextEntity text = addText();
        activity.tspacex(null);
        // Both the letter-spacing and line-spacing dialogs are checked through getLetterSpacing:
        // progress 20 is expected to give 0.5 and progress 15 to give 1.5.
        dialogBar().setProgress(20);
        assertEquals(0.5f, text.textPaint.getLetterSpacing(), 0.001);
        activity.tlinespace(null);
        dialogBar().setProgress(15);
        assertEquals(1.5f, text.textPaint.getLetterSpacing(), 0.001);
        // Skew left is expected to set 1, and two presses of skew right to reach -1.
        activity.tskewl(null);
        assertEquals(1, text.textPaint.getTextSkewX(), 0);
        activity.tskewr(null);
        activity.tskewr(null);
        assertEquals(-1, text.textPaint.getTextSkewX(), 0);
        Bitmap plain = text.drawn;
        // Underline and strikethrough each toggle; the later second presses clear both.
        activity.tuline(null);
        assertTrue(text.textPaint.isUnderlineText());
        activity.tstrikethrough(null);
        assertTrue(text.textPaint.isStrikeThruText());
        assertFalse(plain.sameAs(text.drawn));
        activity.tuline(null);
        activity.tstrikethrough(null);
        assertFalse(text.textPaint.isUnderlineText() || text.textPaint.isStrikeThruText());
    }

    @Test
    public void embossDebossAndRainbowChangeTheDrawnText() {
        TextEntity text = addText();
        Bitmap plain = text.drawn;
        // Each effect must leave a drawn bitmap different from the one before it.
        activity.tembose(null);
        Bitmap embossed = text.drawn;
        activity.tdebose(null);
        Bitmap debossed = text.drawn;
        activity.trainbow(null);
        assertFalse(plain.sameAs(embossed) || embossed.sameAs(debossed) || debossed.sameAs(text.drawn));
    }

    @Test
    public void moreButtonsShowAndHideTheirRows() {
        View row = activity.findViewById(R.id.text_more_row), row2 = activity.findViewById(R.id.text_more_row2);
        // Each more button toggles its own row; a second press hides it again.
        click(R.id.text_more);
        click(R.id.text_more2);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, row2.getVisibility());
        click(R.id.text_more);
        click(R.id.text_more2);
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.GONE, row2.getVisibility());
    }
}
