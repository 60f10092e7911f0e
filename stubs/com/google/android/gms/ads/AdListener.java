// Stand-in for the ads SDK's AdListener: the banner's load callbacks.
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the SDK's AdListener also has onAdOpened, onAdClosed and onAdClicked.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
