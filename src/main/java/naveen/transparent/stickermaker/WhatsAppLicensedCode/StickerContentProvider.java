/*
 * Answers WhatsApp's reads of the stored packs: query returns metadata rows for all packs or one,
 * or a pack's sticker file names, and openAssetFile gives a read-only descriptor for a sticker or
 * tray file. Every call reloads the packs from disk through StickerPack, so no state is kept
 * between calls and new files show at once. Writes are refused.
 */
package naveen.transparent.stickermaker.WhatsAppLicensedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import naveen.transparent.stickermaker.WhatsAppBasedCode.Sticker;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;

/**
 * Serves the stored packs as WhatsApp's sticker contract reads them: metadata of all packs or of one,
 * a pack's sticker list, and the files of its stickers and tray icon.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * The uri patterns below and WhatsAppPackChecker both use this authority.
     */
    public static final String AUTHORITY = "sample.transparent.stickermaker.WhatsAppLicensedCode.StickerContentProvider";
    private static final int METADATA = 1, METADATA_SINGLE_PACK = 2, STICKERS = 3, STICKER_FILE = 4;
    /**
     * The column order must match the values in addPackRow, which fills rows by position.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher",
            "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_FILE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // File uris are served by openAssetFile, not as cursors, so here they fail like unknown
        // ones.
        if (match != METADATA && match != METADATA_SINGLE_PACK && match != STICKERS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        List<StickerPack> packs = StickerPack.loadAll(getContext());
        // Sticker lists have two columns, file name and emoji; both metadata kinds share the pack
        // columns.
        MatrixCursor cursor = new MatrixCursor(match == STICKERS ? new String[]{"sticker_file_name", "sticker_emoji"} : PACK_COLUMNS);
        for (StickerPack pack : packs) {
            if (match == METADATA) {
                addPackRow(cursor, pack);
            } else if (pack.identifier.equals(uri.getLastPathSegment())) {
                if (match == METADATA_SINGLE_PACK) {
                    addPackRow(cursor, pack);
                } else {
                    for (Sticker sticker : pack.stickers) {
                        // Each row gives the file name, the last segment openAssetFile expects,
                        // with no emoji.
                        cursor.addRow(new Object[]{sticker.uri.getLastPathSegment(), ""});
                    }
                }
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private static void addPackRow(MatrixCursor cursor, StickerPack pack) {
        // For a stored non-animated pack this is its identifier, name and publisher, tray.png as
        // the icon file, six empty link and contact fields, image_data_version "1", 0 for the
        // caching flag and 0 for animated.
        cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, StickerPack.TRAY_FILE, "", "", "", "", "", "",
                "1", 0, pack.animated ? 1 : 0});
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKER_FILE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        // For stickers_asset/identifier/file the segments are stickers_asset, the identifier and
        // the file name, so index 1 picks the folder and index 2 the file; the tray icon is
        // reached the same way as tray.png.
        File file = new File(StickerPack.folder(getContext(), segments.get(1)), segments.get(2));
        // Offset 0 with UNKNOWN_LENGTH hands over the whole file.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKER_FILE:
                // Only names ending in .png, such as tray.png, are PNG; everything else, including
                // the stored .webp stickers, is reported as WebP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
