/*
 * Holds one sticker's file uri; the provider serves its last path segment as the sticker file
 * name.
 */
package naveen.transparent.stickermaker.WhatsAppBasedCode;

import android.net.Uri;

/** One sticker: a file uri in its pack's folder. */
public class Sticker {
    public final Uri uri;

    public Sticker(Uri uri) {
        this.uri = uri;
    }
}
