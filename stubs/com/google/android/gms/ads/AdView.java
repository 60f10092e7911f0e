// Stand-in for the ads SDK's banner AdView: a view the layouts inflate that answers a load on the
// main looper and, once loaded, shows as a plain bar with a word on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores any set ad unit, logging as "banner", and shows a fixed coloured bar reading "Ad";
     * the SDK's AdView loads a real ad.
     */
    public void loadAd(AdRequest request) {
        boolean loads = request.loads(getContext(), "banner");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loads) {
                setText("Ad");
                setGravity(Gravity.CENTER);
                setTextColor(Color.BLACK);
                setBackgroundColor(Color.rgb(255, 213, 79));
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError("No network connection"));
            }
        });
    }
}
