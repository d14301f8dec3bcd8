/*
 * Cancels the shader colour picker exactly as the stroke colour cancel does.
 */
package stickers.editor.motion.ui;

import team.uptech.motionviews.ui.MainActivity;

public class ShaderColorCancelListener extends StrokeColorCancelListener {
    public ShaderColorCancelListener(MainActivity activity) {
        super(activity);
    }
}
