/*
 * Shows a picture read from the app's assets, runs a two-stage progress display on a background
 * thread, and then opens AdSplashActivity with the same picture name, with a full-screen ad shown
 * in between when one is ready. Every ad request includes or leaves out the non-personalized extra
 * according to a consent choice read from preferences in onCreate and changed through the consent
 * form in the menu. The interstitial is loaded on each resume when none is held, and the banner
 * load starts only once that interstitial load has succeeded or failed. The launchNextActivity
 * flag, set by the continue button and cleared in finish, decides whether a dismissed or
 * unshowable ad leads to the next screen or closes this one.
 */
package com.evvito.zoo_animals_mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class LoadingAdActivity extends AppCompatActivity {

    /**
     * Hidden before any full-screen ad is shown and when the screen closes; made visible only by
     * its own successful load.
     */
    private AdView bannerAdView;
    /**
     * Null means no ad is ready, which makes showInterstitial and finish go straight on and makes
     * onResume start a new load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by the continue button; finish sets it false so that an ad shown on the way out closes
     * this screen instead of opening the next one.
     */
    private boolean launchNextActivity;
    /**
     * Read in onCreate with true as the default when nothing is stored, and changed by the consent
     * form callback.
     */
    private boolean personalizedAds;
    /**
     * Built by the continue button and read only by proceedAfterAd while launchNextActivity is
     * true.
     */
    private Intent nextIntent;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button startButton;
    private Button continueButton;
    /**
     * Created with the activity on the main thread, so runnables posted from the progress thread
     * run on the UI thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by both the progress thread and the posted UI runnables; it counts from 0 to 100 in
     * each stage and is reset to 0 between stages.
     */
    private int progress = 0;

    /**
     * Private preferences file that stores the consent choice under AD_CONSENT_KEY.
     */
    public static final String PREFS_NAME = "Q02sn43fecj";
    private static final String AD_CONSENT_KEY = "Crpaghqs";
    private ConsentForm consentForm;

    // Prefix of the picture taken from the assets folder.
    String imageVariant = "3";

    /**
     * Taken from the incoming intent, used to build the asset path, and passed on to the next
     * screen under the same extra key.
     */
    String imageName;

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no interstitial is held, so returning from the ad or the next screen
        // loads again only after the current one was shown, failed to show or failed to load.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        // Request ads as per user consent choices.
        AdRequest interstitialAdRequest;
        // When personalizedAds is false, the request carries the "npa" = "1" extra. When it is
        // true, a plain request is sent. The stored preference follows the same mapping in
        // onConsentFormClosed.
        if (!personalizedAds) {
            // Request non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialAdRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
        } else {
            // Request personalized ads.
            interstitialAdRequest = new AdRequest.Builder().build();
        }

        // The ad unit id comes from resources; the callback runs later, so interstitialAd stays
        // null until it fires.
        InterstitialAd.load(this,
                getString(R.string.interstitialAdUnitId),
                interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                        interstitialAd = loadedInterstitialAd;
                        // The callbacks are set before the ad can be shown. A dismissal or a
                        // failed display goes on to proceedAfterAd, and a successful display only
                        // clears the field.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the field here means a dismissed ad is never
                                        // shown twice, and it lets finish fall through to
                                        // super.finish when it runs after the dismissal.
                                        interstitialAd = null;
                                    }
                                });
                        // The banner load starts in both outcomes of the interstitial load, so a
                        // banner appears only after that attempt ends.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    /**
     * Loads a banner ad.
     */
    private void loadBannerAd() {
        // Uses the same consent mapping as the interstitial request.
        AdRequest bannerRequest;
        if (!personalizedAds) {
            // Request non-personalized ads.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            bannerRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
        } else {
            // Request personalized ads.
            bannerRequest = new AdRequest.Builder().build();
        }
        // Start loading ads here...
        bannerAdView.loadAd(bannerRequest);
        // Only the visibility changes: visible when the banner loads, gone when it fails.
        bannerAdView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        bannerAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        bannerAdView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Exceptions from each action are caught and ignored, so if no app can open the link the
        // screen stays as it is. True is returned for every item, including ones not matched.
        if (id == R.id.rateAppMenuItem) {
            Uri linkToApp = Uri.parse(getString(R.string.rateAppUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, linkToApp));
            } catch (Exception webPageCantOpen) {
            }
        } else if (id == R.id.consentMenuItem) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        } else if (id == R.id.privacyMenuItem) {
            Uri linkToPolicy = Uri.parse(getString(R.string.privacyPolicyUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, linkToPolicy));
            } catch (Exception webPageCantOpen) {
            }
        }

        return true;
    }

    private void showInterstitial() {
        // Show the ad if it's ready, otherwise go on right away.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading_ad);

// Link views to variables:
        bannerAdView = findViewById(R.id.bannerAdView);
        // Consent choice from the preferences file; the same key is written in
        // onConsentFormClosed.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Determine if we should use personalized ads.
        personalizedAds = settings.getBoolean(AD_CONSENT_KEY, true);

        ImageView pictureImage = findViewById(R.id.pictureImage);
        // If the extra is absent, Java string concatenation puts the text null into the asset path
        // below, the open fails, and the view gets a null bitmap.
        imageName = getIntent().getStringExtra("jqllghgazfbj8ma");
        pictureImage.setAdjustViewBounds(true);
        pictureImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The file name is the fixed prefix, then imageVariant, then imageName, then ".jpg"; for
        // example imageName "7" gives a name ending in "37.jpg".
        pictureImage.setImageBitmap(loadAssetBitmap(this, "S86er0zwulsvn/kzeatifyov9pg4" + imageVariant + imageName + ".jpg"));

// This code is for the logic of your loading screen:
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);
        // Stays hidden until the second stage finishes.
        continueButton.setVisibility(View.INVISIBLE);

        // Runs on its own thread started by the start button, so the sleeps do not block the UI;
        // every view change goes through uiHandler.
        final Runnable r = new Runnable() {
            public void run() {
                // Initial delay
                SystemClock.sleep(971);
                // Takes 100 steps of 1, each followed by a sleep of 8 to 363 ms because
                // nextInt(356) returns 0 to 355, so after the 971 ms wait the stage takes about
                // 0.8 to 36.3 seconds.
                while (progress < 100) {
                    Random rand = new Random();
                    progress += 1;
                    // Update the progress bar after every random 8 ms - 363 ms.
                    SystemClock.sleep(8 + rand.nextInt(356));
                    // Update the loading progress:
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads progress when the post runs, not when it was queued, so the
                            // value shown can be ahead of the step that queued it.
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.firstProgressSuffix));


                        }
                    });
                }

                // When the loading is finished, update the UI:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This reset runs on the UI thread, and the 1233 ms pause below comes
                        // between it and the second loop's first check of progress.
                        progress = 0;
                        progressText.setText(getString(R.string.firstStageFinished));

                    }
                });

                // Add extra delay after loading
                SystemClock.sleep(1233);

                // Wait 2nd time around
                while (progress < 100) {
                    Random rand = new Random();
                    // nextInt(228) returns 0 to 227, so each step sleeps 5 to 232 ms and the 100
                    // steps take about 0.5 to 23.2 seconds.
                    progress += 1;
                    // Update the progress bar
                    SystemClock.sleep(5 + rand.nextInt(228));
                    // Update the progress:
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.secondProgressSuffix));


                        }
                    });
                }

                // When the loading is finished, update the UI:
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Continue appears only after both stages; start stays disabled until
                        // continue is tapped.
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.loadingFinished));

                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Start stays disabled until the continue button turns it back on, and continue
                // shows only after a run ends, so one progress thread runs at a time.
                startButton.setEnabled(false);
                new Thread(r).start();
            }
        });
// This code closes the loading screen and opens the ad splash screen:
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
// Close the progress bar:
                startButton.setEnabled(true);
                // Resetting progress lets the next start tap run both stages again from 0.
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
// The next intent:
                nextIntent = new Intent(LoadingAdActivity.this, AdSplashActivity.class);
                // Set before showInterstitial so that dismissal, failure to show, or no ad at all
                // leads to startActivity.
                launchNextActivity = true;
                nextIntent.putExtra("jqllghgazfbj8ma", imageName);
                showInterstitial();
            }
        });
    }

    // Create the function for loading a graphic from the assets folder:
    public static Bitmap loadAssetBitmap(Context context, String path) {
        // Read data from an input stream for all Resources and Assets:
        AssetManager assetManager = context.getResources().getAssets();
        // Stays null if opening or reading throws IOException. BitmapFactory.decodeStream also
        // returns null for data it cannot decode, and the caller gets that null as it is.
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void proceedAfterAd() {
        // When the flag is false, this calls the overridden finish, which clears the flag again
        // and shows any ad still held.
        if (launchNextActivity) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Clearing the flag means that when a held ad is dismissed, proceedAfterAd calls finish
        // again. By then onAdShowedFullScreenContent has cleared the field, so super.finish runs.
        bannerAdView.setVisibility(View.GONE);
        launchNextActivity = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    private void showConsentForm() {
        // Stays null if the resource string is not a well-formed URL, and is passed to the builder
        // as it is.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException e) {

        }
        // The field is assigned before load is called, so onConsentFormLoaded can show the form
        // through it.
        consentForm =
                new ConsentForm.Builder(this, privacyUrl)
                        .withListener(
                                new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        consentForm.show();
                                    }

                                    @Override
                                    public void onConsentFormOpened() {
                                        // Consent form was displayed.
                                    }

                                    @Override
                                    public void onConsentFormClosed(
                                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                        // Consent form was closed.
                                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                                    .edit()
                                                    .putBoolean(AD_CONSENT_KEY, false)
                                                    .commit();
                                            personalizedAds = false;
                                        }
                                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                                    .edit()
                                                    .putBoolean(AD_CONSENT_KEY, true)
                                                    .commit();
                                            personalizedAds = true;
                                        }

                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                        // Consent form error.
                                    }
                                })
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()
                        .build();
        // The form is shown only from onConsentFormLoaded; if loading fails, onConsentFormError
        // runs and nothing is shown.
        consentForm.load();
    }
}
