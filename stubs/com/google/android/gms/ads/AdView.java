// Stand-in for the Google Mobile Ads SDK (not served): a plain working replacement, no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A plain banner: a grey strip that says "Ad" once a request is loaded. */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * No request is sent; the SDK fetches ads asynchronously.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
