/*
 * Plain mutable fields that MotionEntity reads each time it rebuilds its drawing matrix.
 */
package stickers.editor.motion.model;

/** Where an entity stands on the MotionView: its centre in pixels, scale, rotation and mirroring. */
public class Layer {
    public float x, y;
    public float scale = 1f;
    public float rotation;
    public boolean flipped;
}
