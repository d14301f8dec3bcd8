/*
 * Collects the file path of every sticker in every stored pack, then reuses the parent grid, with
 * count, bind and pick reading those paths. The result keeps the parent's extra key but carries a
 * String path instead of an int id, so a receiver must check which type arrives.
 */
package team.uptech.motionviews.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import naveen.transparent.stickermaker.WhatsAppBasedCode.Sticker;
import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPack;

/** A grid of the sticker files stored in the packs: a tap returns the file's path as "extra_sticker_id". */
public class StickerSelectActivity extends StMainActivity {
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate so the adapter created there already sees every path,
        // ordered by pack, then sticker.
        for (StickerPack pack : StickerPack.loadAll(this)) {
            for (Sticker sticker : pack.stickers) {
                paths.add(sticker.uri.getPath());
            }
        }
        super.onCreate(savedInstanceState);
        // An empty list still shows the empty grid; only the toast explains it.
        if (paths.isEmpty()) {
            Toast.makeText(this, "No stickers saved in your packs yet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int count() {
        return paths.size();
    }

    @Override
    protected void bind(ImageView image, int position) {
        image.setImageURI(Uri.fromFile(new File(paths.get(position))));
    }

    @Override
    protected Intent pick(int position) {
        return new Intent().putExtra("extra_sticker_id", paths.get(position));
    }
}
