/*
 * Persists pack metadata as a JSON array and rebuilds packs by pairing each entry with the files
 * in its folder. saveAll rewrites the whole list from the packs given, so callers pass every pack,
 * as addPack does with the loaded list plus the new one. Sticker lists are never written: they are
 * whatever files a pack's folder holds when loadAll runs.
 */
package naveen.transparent.stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sticker pack, stored in the app's files folder: packs.json lists the packs, and the folder named
 * by a pack's identifier holds its tray icon and its sticker files.
 */
public class StickerPack {
    public static final String LIST_FILE = "packs.json", TRAY_FILE = "tray.png";

    public final String identifier, name, publisher;
    public final boolean animated;
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Not stored in packs.json; the list activity sets it after each load.
     */
    public boolean addedToWhatsApp;

    public StickerPack(String identifier, String name, String publisher, boolean animated) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.animated = animated;
    }

    public static File folder(Context context, String identifier) {
        return new File(context.getFilesDir(), identifier);
    }

    /** The stored packs with their sticker files, in order. */
    public static List<StickerPack> loadAll(Context context) {
        List<StickerPack> packs = new ArrayList<>();
        File list = new File(context.getFilesDir(), LIST_FILE);
        try {
            // A missing list file reads as an empty array, so a first start yields no packs.
            JSONArray array = new JSONArray(list.exists() ? new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8) : "[]");
            for (int i = 0; i < array.length(); i++) {
                JSONObject stored = array.getJSONObject(i);
                StickerPack pack = new StickerPack(stored.getString("identifier"), stored.getString("name"),
                        stored.getString("publisher"), stored.getBoolean("animated"));
                // The tray icon shares the folder, so it is filtered out by name to keep it from
                // counting as a sticker.
                File[] files = folder(context, pack.identifier).listFiles((dir, file) -> !TRAY_FILE.equals(file));
                // Files sort by path; sticker names are millisecond numbers, so this is oldest
                // first while they have the same number of digits.
                Arrays.sort(files);
                for (File file : files) {
                    pack.stickers.add(new Sticker(Uri.fromFile(file)));
                }
                packs.add(pack);
            }
        } catch (IOException | JSONException e) {
            // A bad list is logged, not thrown: packs parsed before the failure are still
            // returned.
            Log.e("StickerPack", "Could not read " + list, e);
        }
        return packs;
    }

    public static void saveAll(Context context, List<StickerPack> packs) throws IOException, JSONException {
        JSONArray array = new JSONArray();
        for (StickerPack pack : packs) {
            array.put(new JSONObject().put("identifier", pack.identifier).put("name", pack.name)
                    .put("publisher", pack.publisher).put("animated", pack.animated));
        }
        Files.write(new File(context.getFilesDir(), LIST_FILE).toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
    }
}
