/*
 * Reacts to an interstitial ad shown from the details activity, which it reaches through
 * owner.outer. When the ad is dismissed or fails to show, the activity's interstitialAd is cleared
 * so a spent ad is not shown again. After a dismissal with adAction equal to 1, it continues to
 * the sticker picker, animated or static according to the pack's animated flag.
 */
package sticker.pack.ui;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;

public class DetailsAdCallback extends FullScreenContentCallback {
    public final StickerPackDetailsActivity.InterstitialLoadCallback owner;
    public DetailsAdCallback(StickerPackDetailsActivity.InterstitialLoadCallback owner){
        this.owner = owner;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.outer.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
        // Only adAction 1 resumes picking; with any other value the dismissal just clears the ad.
        if(owner.outer.adAction==1) {
            // Animated packs go to the animated picker plus a long format hint toast; other packs
            // go to the plain picker with no toast.
            if (owner.outer.stickerPack.animated) {
                owner.outer.pickAnimatedSticker();
                Toast.makeText(owner.outer, "Please Select WebpAnimated format file and size should be 512x%12.  Convert/Resize gif to animated webp please go through https://ezgif.com from this url https://ezgif.com/webp-maker You can convert video to webp , gif to webp ", Toast.LENGTH_LONG).show();
            } else {
                owner.outer.pickSticker();
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        // A failed show clears the ad but, unlike a dismissal, does not go on to the picker.
        owner.outer.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
 }
