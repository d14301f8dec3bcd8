/*
 * Renders a TextLayer's text into a bitmap that becomes drawn, either as straight lines stacked at
 * the font's spacing or as one run laid along a circular arc. updateEntity sizes textPaint from
 * the layer's font and the canvas width, measures the widest line, sizes the bitmap around it and
 * paints each run outline-first through drawText. The style setters only change textPaint, so
 * their effect shows after the next updateEntity call. The shader setters size their gradients
 * from the current drawn bitmap, which the constructor's first updateEntity has already made.
 */
package stickers.editor.motion.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;

import stickers.editor.motion.fonts.FontProvider;
import stickers.editor.motion.model.TextLayer;

/** A TextLayer's text drawn with textPaint into a bitmap, with its outline, curve and turns. */
public class TextEntity extends MotionEntity {
    /**
     * Stops of applyRainbow's gradient; with no positions given they are spread evenly from left
     * to right.
     */
    private static final int[] RAINBOW = {Color.RED, 0xFFFF7F00, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF4B0082, 0xFF8F00FF};

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final FontProvider fontProvider;
    /**
     * Passed to turn; when all three are zero the plain bitmap is kept as it is.
     */
    public float angle, angleX, angleY;
    /**
     * Outline width in pixels; it also enlarges the bitmap's padding so the stroke is not clipped
     * at the edges.
     */
    public int strokeSize;
    public boolean stroked;
    public int strokeColor = Color.BLACK;
    /** The arc the text is drawn along, in degrees (a whole circle at most). */
    public float curveAngle;
    public boolean curved;
    /**
     * Ends of the gradients made by applyShader.
     */
    public int shaderColor1 = Color.RED, shaderColor2 = Color.BLUE;

    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        super(layer, canvasWidth, canvasHeight);
        this.fontProvider = fontProvider;
        updateEntity(false);
    }

    public void updateEntity(boolean moveToPreviousCenter) {
        TextLayer textLayer = (TextLayer) layer;
        // Font size is a fraction of the canvas width: 0.05 on a 1080-pixel canvas gives 54 px.
        // The floor of 1 keeps a zero size measurable.
        textPaint.setTextSize(Math.max(1, textLayer.font.size * canvasWidth));
        textPaint.setTypeface(fontProvider.getTypeface(textLayer.font.typeface));
        String[] lines = textLayer.text.split("\n");
        // Width starts at 1, so an empty text still yields a bitmap at least one pixel wide plus
        // padding.
        float lineHeight = textPaint.getFontSpacing(), width = 1;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        // Room around the text for its outline, shadow, skew and emboss.
        int pad = strokeSize + (int) lineHeight / 2;
        // In pad the cast binds before the division, so lineHeight 126.5 with strokeSize 4 gives
        // 126 / 2 + 4 = 67.
        Bitmap plain;
        if (curved && curveAngle > 0) {
            // The radius makes the arc as long as the widest line: width 314 over a 180-degree
            // sweep (π radians) gives radius 100. The bitmap is a square holding that circle plus
            // a line height and the padding on each side.
            float sweep = Math.min(curveAngle, 360), radius = width / (float) Math.toRadians(sweep);
            int side = (int) (2 * (radius + lineHeight + pad));
            plain = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Path arc = new Path();
            // Starting at 270 - sweep / 2 centres the arc on the top of the circle, so a 90-degree
            // sweep runs from 225 to 315 and the text reads left to right over the top. Lines are
            // joined with spaces because only one run follows the path, and offsets of 0 put the
            // baseline on the arc.
            arc.addArc(new RectF(side / 2f - radius, side / 2f - radius, side / 2f + radius, side / 2f + radius), 270 - sweep / 2, sweep);
            drawText(new Canvas(plain), String.join(" ", lines), arc, 0, 0);
        } else {
            // Height holds every line at the font spacing. Each baseline sits pad minus ascent
            // below the top, since ascent is negative, then one line height lower per line.
            plain = Bitmap.createBitmap((int) width + 2 * pad, (int) (lineHeight * lines.length) + 2 * pad, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(plain);
            for (int i = 0; i < lines.length; i++) {
                drawText(canvas, lines[i], null, pad, pad - textPaint.ascent() + i * lineHeight);
            }
        }
        drawn = angle == 0 && angleX == 0 && angleY == 0 ? plain : turn(plain, angle, angleX, angleY);
    }

    /** The outline first, in its own colour and with no shader, then the fill. */
    private void drawText(Canvas canvas, String text, Path path, float x, float y) {
        // The shader is removed for the stroke and put back, so a gradient fills only the glyph
        // interiors. Style and colour are reset for the fill because both calls share textPaint;
        // the stroke width stays set, which FILL ignores.
        if (stroked && strokeSize > 0) {
            Shader shader = textPaint.getShader();
            textPaint.setShader(null);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeSize);
            textPaint.setColor(strokeColor);
            drawText(canvas, text, path, x, y, textPaint);
            textPaint.setShader(shader);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(((TextLayer) layer).font.color);
        drawText(canvas, text, path, x, y, textPaint);
    }

    private static void drawText(Canvas canvas, String text, Path path, float x, float y, Paint paint) {
        if (path != null) {
            canvas.drawTextOnPath(text, path, x, y, paint);
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }

    /** Letter spacing from a 0..20 bar, where 10 is none. */
    public void setTextSpacing(int spacing) {
        // A bar value of 0 gives -0.5 em, 20 gives 0.5 em.
        textPaint.setLetterSpacing((spacing - 10) / 20f);
    }

    public void toggleUnderline() {
        textPaint.setUnderlineText(!textPaint.isUnderlineText());
    }

    public void toggleStrikeThrough() {
        textPaint.setStrikeThruText(!textPaint.isStrikeThruText());
    }

    public void applyEmboss() {
        // Emboss and deboss both use the paint's single mask filter slot, so each replaces the
        // other.
        textPaint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
    }

    public void applyDeboss() {
        // The light's x and y directions are flipped relative to applyEmboss, so the relief reads
        // as pressed in.
        textPaint.setMaskFilter(new EmbossMaskFilter(new float[]{-1, -1, 1}, 0.4f, 6, 3.5f));
    }

    public void applyRainbow() {
        // The gradient spans the current bitmap's width and reaches the text only when
        // updateEntity next redraws it.
        textPaint.setShader(new LinearGradient(0, 0, drawn.getWidth(), 0, RAINBOW, null, Shader.TileMode.CLAMP));
    }

    /** Fills the text from shaderColor1 to shaderColor2: 1 linear, 2 radial, 3 sweep. */
    public void applyShader(int kind) {
        // Any kind other than 1 or 2, including 0, gives a sweep. All three gradients span or
        // centre on the current drawn size.
        float w = drawn.getWidth(), h = drawn.getHeight();
        if (kind == 1) {
            textPaint.setShader(new LinearGradient(0, 0, w, h, shaderColor1, shaderColor2, Shader.TileMode.CLAMP));
        } else if (kind == 2) {
            textPaint.setShader(new RadialGradient(w / 2, h / 2, Math.max(w, h) / 2, shaderColor1, shaderColor2, Shader.TileMode.CLAMP));
        } else {
            textPaint.setShader(new SweepGradient(w / 2, h / 2, shaderColor1, shaderColor2));
        }
    }
}
