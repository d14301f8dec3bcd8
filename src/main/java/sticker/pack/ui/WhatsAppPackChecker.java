/*
 * Builds a query uri for each WhatsApp package in turn and returns true at the first whose
 * provider reports result 1 for this app's authority and the pack identifier.
 */
package sticker.pack.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import naveen.transparent.stickermaker.WhatsAppLicensedCode.StickerContentProvider;

/** Asks WhatsApp's sticker whitelist provider whether it has a pack of this app. */
public class WhatsAppPackChecker {
    /**
     * Checked in this order; either one having the pack is enough.
     */
    public static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /** False where neither WhatsApp nor WhatsApp Business can answer. */
    public static boolean isPackApplied(Context context, String identifier) {
        for (String whatsApp : WHATSAPP_PACKAGES) {
            Uri uri = new Uri.Builder().scheme("content").authority(whatsApp + ".provider.sticker_whitelist_check")
                    .appendPath("is_whitelisted")
                    .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                    .appendQueryParameter("identifier", identifier)
                    .build();
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // A null cursor, an empty one or any result other than 1 moves on to the next
                // package.
                if (cursor != null && cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1) {
                    return true;
                }
            } catch (RuntimeException e) {
                // This WhatsApp refused or does not know the query: it can't answer.
            }
        }
        return false;
    }
}
