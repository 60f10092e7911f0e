/*
 * Shows a splash screen with an image from the app's assets, fakes a loading progress bar, and
 * then moves to MainActivity behind an interstitial ad. A background thread raises the shared
 * progress counter and posts each UI update through a main-thread Handler; when it reaches 100,
 * the continue button appears. Each time the activity resumes, it loads an interstitial if none is
 * held. The load callback, whether it succeeds or fails, then requests the banner. The user's
 * consent choice is kept in SharedPreferences and decides whether requests carry the
 * non-personalized flag. Both proceedAfterAd and the overridden finish route through the
 * interstitial before the activity moves on or closes.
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

public class AdSplashActivity extends AppCompatActivity {

    //ads
    private ConsentForm consentForm;
    /**
     * Preference key for the stored consent choice: true means personalized ads, false means
     * non-personalized.
     */
    private static final String adsConsentKey = "Crpaghqs";
    public static final String PREFS_NAME = "Q02sn43fecj";
    private boolean personalizedAds;
    /**
     * Null when no ad has loaded yet or the loaded one has already been shown; showInterstitial,
     * finish and onResume branch on this.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    String imageName;
    /**
     * Joined between the asset folder prefix and imageName, so with imageName "abc" the asset file
     * name ends in "1abc.jpg".
     */
    String imageVariant = "1";

    //UI
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView finishedText;
    private Button continueButton;

    /**
     * Created on the main thread during construction, so runnables posted from the worker thread
     * run on the UI thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by the worker thread and read inside the posted UI runnables, which see the field's
     * value when they run rather than when they were posted.
     */
    private int progress = 0;
    private Intent nextIntent;
    /**
     * Chooses what proceedAfterAd does: true starts nextIntent, false finishes the activity.
     */
    private boolean openMainOnClose;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when no ad is held; because the reference is cleared once an ad shows,
        // returning from a shown ad triggers a fresh load.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {

        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            // The AdMob "npa" extra set to "1" asks for non-personalized ads; without it the
            // request is sent as a personalized one.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(this, getString(R.string.Uhndycual), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                proceedAfterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                            }
                        });

                        // The banner request waits until the interstitial load has settled; the
                        // failure path below also requests it, so one banner load follows every
                        // interstitial attempt.
                        loadBanner();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBanner();
                    }
                });
    }

    private void loadBanner() {

        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Hidden on failure so it takes no layout space; it is shown again only after a
                // load succeeds.
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    //Options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pcjolycn6ady, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The first two items open string-resource addresses in a viewer; any exception from
        // startActivity is caught so the handler still returns true.
        if (id == R.id.knk6hxh) {

            Uri uri = Uri.parse(getString(R.string.Q1kuyqergfvrt));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {

            }
        }

        else if (id == R.id.Cqevsl4hwed4) {
            Uri uri = Uri.parse(getString(R.string.Y6pgndofmkmd));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {

            }
        }

        else if (id == R.id.Kgtkjsmhjcw6mk) {
            try {
                // The consent form loads asynchronously and shows itself from onConsentFormLoaded.
                showConsentForm();
            } catch (Exception e) {

            }
        }

        return true;
    }

    private void showInterstitial() {
        // The banner is hidden before any fullscreen content and stays hidden on both paths.
        bannerAd.setVisibility(View.GONE);

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // Without a loaded ad, the next step runs at once, so the button still works when the
            // ad failed to load.
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fi90qbjqkd0liamg);

        bannerAd = findViewById(R.id.bannerAdView);

        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true until the consent form stores a choice; onConsentFormClosed updates it.
        personalizedAds = preferences.getBoolean(adsConsentKey, true);

        ImageView assetView = findViewById(R.id.tstnkec7ogfx);
        imageName = getIntent().getStringExtra("jqllghgazfbj8ma");
        assetView.setAdjustViewBounds(true);
        assetView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A missing or undecodable asset gives a null bitmap, which leaves the view without an
        // image.
        assetView.setImageBitmap(loadAssetBitmap(this, "S86er0zwulsvn/kzeatifyov9pg4" + this.imageVariant + this.imageName + ".jpg"));

        progressBar = findViewById(R.id.Oirlpv1zdfrrzq1);
        progressText = findViewById(R.id.D1fqvk9tsw1ek3ij);
        finishedText = findViewById(R.id.Fn2kvqlt9r);

        continueButton = findViewById(R.id.Vzagpkn4tmzghl);
        continueButton.setVisibility(View.INVISIBLE);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A pause of just under a second before the counter starts moving.
                SystemClock.sleep(971);

                while (progress < 100) {
                    Random random = new Random();
                    progress = progress + 1;
                    // nextInt(325) gives 0 to 324, so each of the 100 steps waits 8 to 332 ms,
                    // about 17 seconds in all on average.
                    SystemClock.sleep(random.nextInt(325) + 8);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.xqfr5fcz2t));
                        }
                    });
                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        finishedText.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                        // Only the counter is reset; the bar itself keeps showing 100.
                        progress = 0;
                        progressText.setText(getString(R.string.bny2xvw));

                    }
                });
            }
        };

        progressBar.setVisibility(View.VISIBLE);
        // Runs the progress loop off the main thread so the sleeps do not block the UI.
        new Thread(runnable).start();

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                nextIntent = new Intent(AdSplashActivity.this, MainActivity.class);
                // Setting the flag before showing the ad makes the dismiss or failure callback
                // open MainActivity instead of closing.
                openMainOnClose = true;
                showInterstitial();
            }
        });

    }

    /**
     * Opens the named file under assets and decodes it; on an IOException it prints the trace and
     * returns null.
     */
    public static Bitmap loadAssetBitmap(Context ctx, String imageName) {
        AssetManager assetManager = ctx.getResources().getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(imageName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void proceedAfterAd() {
        // Reached after an ad is dismissed or fails to show, or directly when no ad is held.
        if (openMainOnClose) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);
        // Clearing the flag makes the ad's dismiss callback call finish again instead of starting
        // MainActivity. By then onAdShowedFullScreenContent has nulled the ad, so the second call
        // reaches super.finish.
        openMainOnClose = false;

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // If the resource string is not a valid URL, privacyUrl stays null and is passed to
            // the builder as is.
            privacyUrl = new URL(getString(R.string.Q1kuyqergfvrt));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(AdSplashActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only PERSONALIZED and NON_PERSONALIZED are saved; any other status
                        // leaves both the stored choice and the field unchanged. commit writes
                        // synchronously, and the new value affects only later ad requests.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(adsConsentKey, false).commit();
                            personalizedAds = false;
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(adsConsentKey, true).commit();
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
        // Loading runs asynchronously; the form is shown by the listener once it has loaded.
        consentForm.load();
    }
}
