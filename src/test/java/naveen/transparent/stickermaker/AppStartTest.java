/*
 * Boots the app under Robolectric and checks that its Application is StickerMakerApplication. It
 * then checks that the launcher list starts with no packs and with interstitialAd set. Last, it
 * draws the launcher's window into a bitmap and writes it as target/start.png.
 */
package naveen.transparent.stickermaker;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

/** The app's start: its Application and launcher, as Android starts them. The README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsThePackListAndWritesItsPicture() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StickerMakerApplication);
        StickerPackListActivity activity = Robolectric.setupActivity(StickerPackListActivity.class);
        // No packs are stored before this test, so the list is empty.
        assertEquals(0, StickerPackListActivity.packAdapter.getItemCount());
        assertNotNull(activity.interstitialAd);
        View screen = activity.getWindow().getDecorView();
        // The decor view already has its size from setupActivity's layout pass.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream needs the target folder to exist already.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
