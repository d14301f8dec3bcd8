/*
 * Shows one stored pack's stickers in a four-column grid and adds new ones by writing files into
 * the pack's folder. addSticker shows a loaded interstitial first and leaves the follow-up to its
 * callback; otherwise it starts the editor or the WebP picker directly. onActivityResult stores
 * the result file and appends it to the in-memory pack the adapter shows, so the grid updates
 * without a reload.
 */
package naveen.transparent.stickermaker.WhatsAppBasedCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import naveen.transparent.stickermaker.R;
import sticker.pack.ui.BackPressActivity;
import sticker.pack.ui.DetailsAdCallback;
import sticker.pack.ui.StickerAdapter;
import team.uptech.motionviews.ui.MainActivity;

/** One pack's stickers in a grid, and adding a sticker made in the editor or an animated WebP file. */
public class StickerPackDetailsActivity extends BackPressActivity {
    public static final String EXTRA_PACK_ID = "sticker_pack_id";
    public static final int PICK_STICKER = 1, PICK_ANIMATED_STICKER = 2;
    public InterstitialAd interstitialAd;
    /**
     * Set to 1 by addSticker just before the interstitial is shown.
     */
    public int adAction;
    public StickerPack stickerPack;
    public StickerAdapter stickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        String identifier = getIntent().getStringExtra(EXTRA_PACK_ID);
        // Packs are read from disk, so the stickers are the files in the folder now; with
        // duplicate identifiers the last match wins.
        for (StickerPack pack : StickerPack.loadAll(this)) {
            if (pack.identifier.equals(identifier)) {
                stickerPack = pack;
            }
        }
        setTitle(stickerPack.name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView list = findViewById(R.id.sticker_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        // Each cell is a quarter of the screen width, and a tenth of that is passed too: a
        // 1080-pixel-wide screen gives 270 and 27.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        stickerAdapter = new StickerAdapter(getLayoutInflater(), R.drawable.sbg2, size, size / 10, stickerPack);
        list.setAdapter(stickerAdapter);
        // The ad loads in the background; until the callback stores it, interstitialAd stays null
        // and addSticker goes straight to a picker.
        InterstitialAd.load(this, StickerPackListActivity.AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    /** The interstitial comes first where one is loaded; DetailsAdCallback then goes on to the picker. */
    public void addSticker(View view) {
        adAction = 1;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else if (stickerPack.animated) {
            pickAnimatedSticker();
        } else {
            pickSticker();
        }
    }

    public void pickSticker() {
        startActivityForResult(new Intent(this, MainActivity.class), PICK_STICKER);
    }

    public void pickAnimatedSticker() {
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/webp"), PICK_ANIMATED_STICKER);
    }

    /** The editor's sticker is stored as a 512x512 WebP, a picked WebP file as it is. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Names are the millisecond clock plus .webp inside the pack's folder, so loadAll finds
        // them later and sorts them in creation order.
        File file = new File(StickerPack.folder(this, stickerPack.identifier), System.currentTimeMillis() + ".webp");
        try {
            if (requestCode == PICK_STICKER) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap sticker = BitmapFactory.decodeFile(data.getStringExtra("STICKER_PATH"));
                    // Scaling to 512x512 ignores the aspect ratio: a 300x600 image is stretched to
                    // a square.
                    Bitmap.createScaledBitmap(sticker, 512, 512, true).compress(Bitmap.CompressFormat.WEBP, 100, out);
                }
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    // The picked file is copied byte for byte, keeping an animated WebP's frames.
                    Files.copy(in, file.toPath());
                }
            }
            // Adding to the in-memory list is enough, since loadAll rebuilds stickers from the
            // folder.
            stickerPack.stickers.add(new Sticker(Uri.fromFile(file)));
            stickerAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            Log.e("StickerPackDetails", "Could not store " + file, e);
        }
    }

    public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final StickerPackDetailsActivity outer;

        public InterstitialLoadCallback(StickerPackDetailsActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // Storing the ad on the activity is what makes addSticker show it instead of opening a
            // picker.
            outer.interstitialAd = ad;
            ad.setFullScreenContentCallback(new DetailsAdCallback(this));
        }
    }
}
