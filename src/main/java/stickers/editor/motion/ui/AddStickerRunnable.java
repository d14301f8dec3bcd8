/*
 * When run, builds an image entity from a drawable resource and adds it to the MotionView, sized
 * against the view's current width and height.
 */
package stickers.editor.motion.ui;

import android.graphics.BitmapFactory;

import stickers.editor.motion.model.Layer;
import stickers.editor.motion.widget.entity.ImageEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Adds a drawable to the MotionView as an image entity. */
public class AddStickerRunnable implements Runnable {
    public final MainActivity activity;
    public final int resId;

    public AddStickerRunnable(MainActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        // The view's size is read at run time; if it is still zero, ImageEntity keeps the layer's
        // scale at 1 and the centre lands at 0,0.
        activity.motionView.addEntity(new ImageEntity(new Layer(), BitmapFactory.decodeResource(activity.getResources(), resId),
                activity.motionView.getWidth(), activity.motionView.getHeight()));
    }
}
