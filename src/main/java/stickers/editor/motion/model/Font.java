/*
 * Holds a text entity's colour, size and typeface name as plain public fields.
 */
package stickers.editor.motion.model;

public class Font {
    public int color;
    /** Text size as a fraction of the MotionView's width. */
    public float size;
    /** A FontProvider name. */
    public String typeface;
}
