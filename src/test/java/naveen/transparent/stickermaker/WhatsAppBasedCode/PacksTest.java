/*
 * Robolectric tests of the sticker pack screens: the list, the new-pack dialog, and the details
 * screen with its add, share and delete actions. store writes pack folders and the pack list the
 * way the app does. list opens the list activity, and details opens row 0's details from the
 * Intent its click started. Helpers call idle so posted work finishes before the asserts, and
 * WhatsAppTest reuses them.
 */
package naveen.transparent.stickermaker.WhatsAppBasedCode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static team.uptech.motionviews.ui.EditorTestBase.idle;
import static team.uptech.motionviews.ui.EditorTestBase.png;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import naveen.transparent.stickermaker.PicturesFolder;
import naveen.transparent.stickermaker.R;
import sticker.pack.ui.StickerPackViewHolder;
import team.uptech.motionviews.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PacksTest {
    /** Stores packs as the app does, each with its sticker files, and returns them. */
    public static List<StickerPack> store(int stickers, boolean... animated) throws Exception {
        List<StickerPack> packs = new ArrayList<>();
        for (int p = 0; p < animated.length; p++) {
            packs.add(new StickerPack("pack" + p, "Pack " + p, "Me", animated[p]));
            File folder = StickerPack.folder(RuntimeEnvironment.getApplication(), "pack" + p);
            folder.mkdirs();
            Files.copy(png(96, 96, Color.GREEN).toPath(), new File(folder, StickerPack.TRAY_FILE).toPath());
            for (int i = 0; i < stickers; i++) {
                Files.copy(png(512, 512, Color.argb(i == 0 ? 0 : 255, 0, 0, 255)).toPath(), new File(folder, i + ".webp").toPath());
            }
        }
        // saveAll runs after every folder is filled, writing the pack list that loadAll reads
        // back.
        StickerPack.saveAll(RuntimeEnvironment.getApplication(), packs);
        return packs;
    }

    static StickerPackListActivity list() {
        StickerPackListActivity list = Robolectric.setupActivity(StickerPackListActivity.class);
        idle();
        return list;
    }

    static StickerPackDetailsActivity details(StickerPackListActivity list) {
        // Reads the static packRecyclerView, so it must follow list(). The Intent the click
        // started is replayed to build the details activity.
        StickerPackListActivity.packRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(StickerPackDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Presses a button on the latest androidx AlertDialog, then lets posted work run.
     */
    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void listShowsEachPackWithItsPreviews() throws Exception {
        store(2, false, false);
        list();
        assertEquals(2, StickerPackListActivity.packAdapter.getItemCount());
        StickerPackViewHolder row = (StickerPackViewHolder) StickerPackListActivity.packRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Pack 0", row.titleView.getText().toString());
        assertEquals("by Me", row.publisherView.getText().toString());
        int columns = StickerPackListActivity.packAdapter.columns;
        assertTrue(columns >= 1 && columns <= 5);
        // Two stored stickers cap the previews, so the row shows the smaller of columns and 2.
        assertEquals(Math.min(columns, 2), row.previewList.getChildCount());
        SimpleDraweeView preview = (SimpleDraweeView) row.previewList.getChildAt(0);
        // SimpleDraweeView loads off the main thread, so this polls every 50 ms, for about 5
        // seconds at most, until the first preview has an image.
        for (int i = 0; i < 100 && !preview.getHierarchy().hasImage(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(preview.getHierarchy().hasImage());
        assertTrue(row.addButton.hasOnClickListeners() && row.exportButton.hasOnClickListeners());
    }

    @Test
    public void newPackDialogMakesAStoredPackFromThePickedImage() throws Exception {
        StickerPackListActivity list = list();
        // The first dialog is cancelled to check that it closes; the second one is filled in.
        list.newPack(null);
        click(Dialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        list.newPack(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.animated_switch).performClick();
        assertTrue(list.animated && ShadowToast.getTextOfLatestToast().contains("WebpAnimated"));
        ((EditText) dialog.findViewById(R.id.description_input)).setText("Someone");
        EditText title = dialog.findViewById(R.id.title_input);
        title.setText("Cats");
        // IME done on the title submits the dialog and starts the document picker.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // The picked 300 by 200 image becomes the tray. Reopening the list reloads packs from
        // storage, and the tray must come out at 96 by 96.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(300, 200, Color.RED))));
        list.finish();
        list();
        StickerPack pack = StickerPackListActivity.packAdapter.packs.get(0);
        assertTrue("Cats".equals(pack.name) && "Someone".equals(pack.publisher) && pack.animated);
        Bitmap tray = BitmapFactory.decodeFile(new File(StickerPack.folder(list, pack.identifier), StickerPack.TRAY_FILE).getPath());
        assertEquals(96, tray.getWidth());
        assertEquals(96, tray.getHeight());
    }

    @Test
    public void detailsShowTheStickersAndAddOneFromTheEditorAfterTheAd() throws Exception {
        store(2, false);
        StickerPackDetailsActivity details = details(list());
        assertEquals(2, details.stickerAdapter.getItemCount());
        // With an ad loaded, adding first shows the ad dialog and records adAction 1; dismissing
        // it starts the editor.
        details.addSticker(null);
        assertEquals(1, details.adAction);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        Intent editor = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor's result names a 100 by 50 image, which is stored as the third sticker
        // resized to 512 by 512.
        shadowOf(details).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("STICKER_PATH", png(100, 50, Color.RED).getPath()));
        assertEquals(3, StickerPack.loadAll(details).get(0).stickers.size());
        Bitmap stored = BitmapFactory.decodeFile(details.stickerPack.stickers.get(2).uri.getPath());
        assertEquals(512, stored.getWidth());
        assertEquals(512, stored.getHeight());
    }

    @Test
    public void animatedPackStoresThePickedWebpAsItIs() throws Exception {
        store(0, true);
        StickerPackDetailsActivity details = details(list());
        // With no ad, addSticker opens the picker directly, and an animated pack asks only for
        // webp files.
        details.interstitialAd = null;
        details.addSticker(null);
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals("image/webp", pick.getType());
        File webp = png(10, 10, Color.RED);
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(webp)));
        // mismatch returns -1 when the files are equal byte for byte, so the stored sticker is the
        // picked file unchanged.
        assertTrue(Files.mismatch(webp.toPath(), new File(details.stickerPack.stickers.get(0).uri.getPath()).toPath()) < 0);
    }

    /**
     * The sticker dialog is a framework AlertDialog, unlike the androidx one that click() expects.
     */
    static void tapSticker(StickerPackDetailsActivity details, int position, int button) {
        ((RecyclerView) details.findViewById(R.id.sticker_list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void shareWritesTheStickerOnWhiteAndDeleteRemovesIt() throws Exception {
        store(2, false);
        StickerPackDetailsActivity details = details(list());
        // Neutral shares sticker 0, which is fully transparent, so its pixels come out white on
        // the share image. The checks for red and blue above 250 allow for JPEG loss.
        tapSticker(details, 0, Dialog.BUTTON_NEUTRAL);
        int shared = BitmapFactory.decodeFile(new File(PicturesFolder.get(details), "share.jpg").getPath()).getPixel(5, 5);
        assertTrue(Color.red(shared) > 250 && Color.blue(shared) > 250);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
        File second = new File(details.stickerPack.stickers.get(1).uri.getPath());
        // Positive deletes sticker 1: its file is removed, and the screen finishes and restarts
        // with one sticker.
        tapSticker(details, 1, Dialog.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertTrue(details.isFinishing());
        assertEquals(1, Robolectric.buildActivity(StickerPackDetailsActivity.class, shadowOf(details).getNextStartedActivity())
                .setup().get().stickerAdapter.getItemCount());
    }

    @Test
    public void deleteIsRefusedInAnAppliedPackOfThreeStickers() throws Exception {
        store(3, false);
        // With every pack reported as applied in WhatsApp, deleting from a three-sticker pack is
        // refused: the count stays 3 and the screen stays open.
        WhatsAppTest.whatsAppHasEveryPack();
        StickerPackDetailsActivity details = details(list());
        tapSticker(details, 0, Dialog.BUTTON_POSITIVE);
        assertEquals(3, StickerPack.loadAll(details).get(0).stickers.size());
        assertFalse(details.isFinishing());
    }
}
