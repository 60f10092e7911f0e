// Stand-in for the ads SDK's InterstitialAd: a load answers on the main looper through the request
// (see AdRequest); show() logs the ad and reports it shown and then dismissed, as a user who closes
// it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback();

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        boolean loads = request.loads(context, adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loads) {
                loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError("No network connection"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Displays nothing here: it logs a show line and posts showed, then dismissed, together. The
     * SDK's ad stays up until the user closes it.
     */
    public void show(Activity activity) {
        Log.i(AdRequest.LOG_TAG, "show adUnit=" + adUnitId + " over " + activity.getLocalClassName());
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
