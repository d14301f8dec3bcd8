/*
 * Robolectric tests of the app's WhatsApp side: the add button's enable Intent and its result, the
 * three-sticker rule, the applied-pack check, the content provider's URIs, and export. Whitelist
 * is registered under WhatsApp's whitelist authority and answers yes to every query. Each test
 * decides whether packs count as applied by registering it or not, and row stores one pack and
 * returns its list row.
 */
package naveen.transparent.stickermaker.WhatsAppBasedCode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static team.uptech.motionviews.ui.EditorTestBase.idle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import naveen.transparent.stickermaker.R;
import naveen.transparent.stickermaker.WhatsAppLicensedCode.StickerContentProvider;
import sticker.pack.ui.StickerPackViewHolder;
import sticker.pack.ui.WhatsAppPackChecker;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {
    /** WhatsApp's sticker whitelist provider, answering that it has every pack it is asked of. */
    public static class Whitelist extends StickerContentProvider {
        /**
         * The last URI queried, kept so its parameters can be asserted.
         */
        public static Uri asked;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            asked = uri;
            // One row with result 1 for any URI; the checker test below shows that this counts as
            // applied.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
    }

    public static void whatsAppHasEveryPack() {
        // From here on, queries to that authority reach Whitelist for the rest of the test.
        Robolectric.setupContentProvider(Whitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
    }

    static StickerPackViewHolder row(int stickers) throws Exception {
        PacksTest.store(stickers, false);
        PacksTest.list();
        return (StickerPackViewHolder) StickerPackListActivity.packRecyclerView.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void addButtonAsksWhatsAppAndResult200ShowsThePackAdded() throws Exception {
        StickerPackViewHolder row = row(3);
        // The adapter's listener leads back to the list activity that starts WhatsApp's screen.
        StickerPackListActivity list = ((StickerPackListActivity.AdapterCallback) StickerPackListActivity.packAdapter.listener).outer;
        row.addButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        // The enable Intent is started for result with code 200 and names the pack by id, provider
        // authority and name.
        assertEquals(200, asked.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", asked.intent.getAction());
        assertEquals("pack0", asked.intent.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, asked.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Pack 0", asked.intent.getStringExtra("sticker_pack_name"));
        // checkActivities(true) makes Robolectric refuse Intents that nothing resolves, so the
        // second click cannot start and shows the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.addButton.performClick();
        assertEquals(list.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
        whatsAppHasEveryPack();
        // Once WhatsApp reports the pack, a RESULT_OK redraws the row with the added icon and no
        // click listener.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, null);
        idle();
        row = (StickerPackViewHolder) StickerPackListActivity.packRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(R.drawable.sticker_3rdparty_added, shadowOf(row.addButton.getDrawable()).getCreatedFromResId());
        assertFalse(row.addButton.hasOnClickListeners());
    }

    @Test
    public void addButtonExplainsThatAPackNeedsThreeStickers() throws Exception {
        // Two stickers are below the three required, so the button shows a dialog instead of
        // starting WhatsApp.
        StickerPackViewHolder row = row(2);
        row.addButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invalid Action", shadowOf(dialog).getTitle().toString());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void packCheckerAsksWhatsAppAndIsFalseWhereItCannotAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        // With no provider at that authority the query gets no answer, and the check gives false.
        assertFalse(WhatsAppPackChecker.isPackApplied(context, "pack0"));
        whatsAppHasEveryPack();
        assertTrue(WhatsAppPackChecker.isPackApplied(context, "pack0"));
        // The query carries this app's authority and the pack id as URI parameters.
        assertEquals(StickerContentProvider.AUTHORITY, Whitelist.asked.getQueryParameter("authority"));
        assertEquals("pack0", Whitelist.asked.getQueryParameter("identifier"));
    }

    @Test
    public void providerServesThePacksTheirStickersAndFiles() throws Exception {
        // Two packs of three stickers each, with pack1 animated.
        PacksTest.store(3, false, true);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri base = Uri.parse("content://" + StickerContentProvider.AUTHORITY);
        // metadata lists every pack; metadata/ plus an id returns one row with its name, publisher
        // and an animated flag of 1.
        try (Cursor all = resolver.query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        try (Cursor one = resolver.query(Uri.withAppendedPath(base, "metadata/pack1"), null, null, null, null)) {
            assertTrue(one.moveToFirst() && one.getCount() == 1);
            assertEquals("Pack 1", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Me", one.getString(one.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals(1, one.getInt(one.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        try (Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/pack0"), null, null, null, null)) {
            // stickers/ plus an id lists files in order, so the last of three is 2.webp.
            assertTrue(stickers.getCount() == 3 && stickers.moveToLast());
            assertEquals("2.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
        }
        // stickers_asset/ plus an id and a file name streams both the sticker and the tray files.
        for (String file : new String[]{"2.webp", StickerPack.TRAY_FILE}) {
            try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(base, "stickers_asset/pack0/" + file))) {
                assertTrue(BitmapFactory.decodeStream(in).getWidth() > 0);
            }
        }
    }

    @Test
    public void exportCopiesThePackWhereTheUserCanReachIt() throws Exception {
        // Export copies the pack to the app's external Documents folder under its id: 2 stickers
        // plus the tray make 3 files, and the toast shows the path.
        row(2).exportButton.performClick();
        File exported = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "pack0");
        assertEquals(3, exported.list().length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(exported.getPath()));
    }
}
