// Stand-in for the ads SDK's AdRequest: no ad server is reached. A request loads when the device
// has an active network connection, and each request is written to the log under LOG_TAG with its
// ad unit and its network extras.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    public static final String LOG_TAG = "Ads";

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** Logs this request for the ad unit and tells whether it loads. */
    public boolean loads(Context context, String adUnitId) {
        StringBuilder line = new StringBuilder("request adUnit=" + adUnitId + " extras={");
        for (Map.Entry<Class<?>, Bundle> entry : networkExtras.entrySet()) {
            line.append(entry.getKey().getSimpleName()).append(':');
            for (String key : entry.getValue().keySet()) {
                line.append(' ').append(key).append('=').append(entry.getValue().get(key));
            }
        }
        Log.i(LOG_TAG, line.append('}').toString());
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
