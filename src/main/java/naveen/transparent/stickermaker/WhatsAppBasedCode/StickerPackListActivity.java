/*
 * Lists the stored packs with whether WhatsApp has each, and makes new packs through a dialog
 * followed by an image picker. newPack builds the dialog and hands its inputs to listener classes;
 * the picked image comes back through onActivityResult, where addPack writes the tray icon,
 * appends the pack to the adapter's list and saves the whole list. The list reloads from disk on
 * every restart and on a result for request code 200.
 */
package naveen.transparent.stickermaker.WhatsAppBasedCode;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import naveen.transparent.stickermaker.R;
import sticker.pack.ui.AnimatedToggleListener;
import sticker.pack.ui.CancelClickListener;
import sticker.pack.ui.EnterKeyClickListener;
import sticker.pack.ui.InterstitialAdCallback;
import sticker.pack.ui.PickImageClickListener;
import sticker.pack.ui.PreviewSizeListener;
import sticker.pack.ui.StickerPackAdapter;
import sticker.pack.ui.WhatsAppPackChecker;

/** The launcher: the stored packs, and a dialog that makes a new one. */
public class StickerPackListActivity extends AppCompatActivity {
    /**
     * Shared with StickerPackDetailsActivity, which loads its interstitial with the same unit.
     */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Nothing in this class assigns these; addPack reads them as the new pack's name and publisher
     * when the tray image returns.
     */
    public static String packTitle, packDescription;
    public static RecyclerView packRecyclerView;
    public static StickerPackAdapter packAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Reset to false each time the dialog opens, and copied into the pack by addPack.
     */
    public boolean animated;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);
        packRecyclerView = findViewById(R.id.sticker_pack_list);
        layoutManager = new LinearLayoutManager(this);
        packRecyclerView.setLayoutManager(layoutManager);
        packAdapter = new StickerPackAdapter(loadPacks(), new AdapterCallback(this));
        packRecyclerView.setAdapter(packAdapter);
        packRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewSizeListener(this));
        InterstitialAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
    }

    /** Back from a pack's details, whose stickers may have changed. */
    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
    }

    public void refresh() {
        // Replacing the adapter's list picks up packs and stickers as they are on disk now.
        packAdapter.packs = loadPacks();
        packAdapter.notifyDataSetChanged();
    }

    /** The stored packs, each marked with whether WhatsApp has it. */
    private List<StickerPack> loadPacks() {
        List<StickerPack> packs = StickerPack.loadAll(this);
        for (StickerPack pack : packs) {
            // Queries WhatsApp's providers once per pack on every load, so a pack added to
            // WhatsApp shows as added after the next refresh.
            pack.addedToWhatsApp = WhatsAppPackChecker.isPackApplied(this, pack.identifier);
        }
        return packs;
    }

    public void newPack(View view) {
        animated = false;
        View form = getLayoutInflater().inflate(R.layout.dialog_new_pack, null);
        EditText titleInput = form.findViewById(R.id.title_input);
        EditText descriptionInput = form.findViewById(R.id.description_input);
        ((CompoundButton) form.findViewById(R.id.animated_switch)).setOnCheckedChangeListener(new AnimatedToggleListener(this));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("New sticker pack")
                .setView(form)
                .setPositiveButton("Pick tray image", new PickImageClickListener(this, titleInput, descriptionInput))
                .setNegativeButton("Cancel", new CancelClickListener(this))
                .create();
        dialog.show();
        // The positive button exists only after show(), so the enter key listener is built after
        // it and given that button.
        EnterKeyClickListener enterKey = new EnterKeyClickListener(this, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        titleInput.setOnEditorActionListener(enterKey);
        descriptionInput.setOnEditorActionListener(enterKey);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2319 that carries data is taken as a tray
        // image; a cancelled picker leaves the packs unchanged.
        if (requestCode == 2319 && resultCode == RESULT_OK && data != null) {
            try {
                addPack(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
            } catch (IOException | JSONException e) {
                // An unreadable image, a file error or a JSON error ends up as a toast rather than
                // a crash.
                Toast.makeText(this, "Could not make the pack: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 200) {
            // Request code 200 reloads the list regardless of result code or data.
            refresh();
        }
    }

    /** A new pack named by packTitle, published by packDescription, with the image as its 96x96 tray icon. */
    private void addPack(Bitmap image) throws IOException, JSONException {
        // A random UUID names both the pack and its folder, so two packs with the same title stay
        // apart.
        StickerPack pack = new StickerPack(UUID.randomUUID().toString(), packTitle, packDescription, animated);
        File folder = StickerPack.folder(this, pack.identifier);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, StickerPack.TRAY_FILE))) {
            // The image is scaled to 96x96 without keeping its aspect ratio; a 200x100 image
            // becomes square.
            Bitmap.createScaledBitmap(image, 96, 96, true).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The adapter's list holds every loaded pack, so saving it rewrites the full packs.json
        // with the new entry last.
        packAdapter.packs.add(pack);
        StickerPack.saveAll(this, packAdapter.packs);
        packAdapter.notifyDataSetChanged();
    }

    public static class AdapterCallback implements StickerPackAdapter.PackAdapterCallback {
        public final StickerPackListActivity outer;

        public AdapterCallback(StickerPackListActivity outer) {
            this.outer = outer;
        }
    }

    public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final StickerPackListActivity outer;

        public InterstitialLoadCallback(StickerPackListActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            outer.interstitialAd = ad;
            // InterstitialAdCallback receives this loader, whose outer field points back to the
            // activity.
            ad.setFullScreenContentCallback(new InterstitialAdCallback(this));
        }
    }
}
