/*
 * Writes the selected image's bitmap through saveBitmapToFile, then starts EraserActivity in edit
 * mode with the returned path under request code 5001. With no image selected nothing starts.
 */
package stickers.editor.motion.ui;

import android.content.Intent;
import android.view.View;

import com.abc.android.activity.EraserActivity;

import stickers.editor.motion.widget.entity.ImageEntity;
import team.uptech.motionviews.ui.MainActivity;

/** Opens the selected image in the eraser; MainActivity takes the erased image back (5001). */
public class FilterClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FilterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageEntity imageEntity = activity.getSelectedImageEntity();
        if (imageEntity != null) {
            Intent intent = new Intent(activity, EraserActivity.class);
            // Extras are looked up by exact key string, so these keys and the edit value keep
            // their spelling as they stand.
            intent.putExtra("errasetype", "edit");
            // The image travels as a file path rather than inside the intent. The path is whatever
            // saveBitmapToFile returns.
            intent.putExtra("imagepath", activity.saveBitmapToFile(imageEntity.bitmap));
            activity.startActivityForResult(intent, 5001);
        }
    }
}
