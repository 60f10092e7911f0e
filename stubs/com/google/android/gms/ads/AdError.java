// Stand-in for the ads SDK's AdError: why an ad failed.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Message only here; the SDK's AdError also has a code and domain.
     */
    public AdError(String message) {
        this.message = message;
    }
}
