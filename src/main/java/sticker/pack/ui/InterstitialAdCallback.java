/*
 * Full-screen content callback for interstitial ads on the list activity, reached through
 * owner.outer. After the ad is dismissed or fails to show, it sets the activity's interstitialAd
 * to null so the same ad object is not shown again. When the ad appears, it only logs. Unlike the
 * details screen's callback, it triggers no follow-up action.
 */
package sticker.pack.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import naveen.transparent.stickermaker.WhatsAppBasedCode.StickerPackListActivity;

public class InterstitialAdCallback extends FullScreenContentCallback {
    public final StickerPackListActivity.InterstitialLoadCallback owner;
    public InterstitialAdCallback(StickerPackListActivity.InterstitialLoadCallback owner){
        this.owner = owner;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        owner.outer.interstitialAd = null;
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.outer.interstitialAd = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("TAG", "The ad was shown.");
    }
}
