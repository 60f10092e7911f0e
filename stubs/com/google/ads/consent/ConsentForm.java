// Stand-in for the consent SDK's ConsentForm: an AlertDialog that shows the privacy policy URL and
// offers just the options the builder was given. load() needs an active network connection; a
// choice is stored in ConsentInformation and reported through onConsentFormClosed.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Builder options;

    private ConsentForm(Builder options) {
        this.options = options;
    }

    /**
     * Only checks the network in this stub; the consent SDK loads its form page into a WebView.
     */
    public void load() {
        boolean online = ConsentInformation.getInstance(options.context).isOnline();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                options.listener.onConsentFormLoaded();
            } else {
                options.listener.onConsentFormError("No network connection");
            }
        });
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(options.context)
                .setTitle("Ads consent")
                .setMessage("Privacy policy: " + options.privacyUrl);
        if (options.personalizedAdsOption) {
            dialog.setPositiveButton("Personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (options.nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalized ads",
                    (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        options.listener.onConsentFormOpened();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(options.context).setConsentStatus(status);
        // Always false here, since this stub offers no ad-free option, unlike the SDK's form.
        options.listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener = new ConsentFormListener() {
        };
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
