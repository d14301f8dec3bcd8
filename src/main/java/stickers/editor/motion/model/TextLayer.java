/*
 * Adds the text string and its Font to a Layer's placement fields.
 */
package stickers.editor.motion.model;

public class TextLayer extends Layer {
    public String text;
    public Font font;
}
