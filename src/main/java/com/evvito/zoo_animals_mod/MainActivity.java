/*
 * Shows six entries, each with an image button and a plain button that both open SplashActivity
 * with the same string extra, "1" to "6", showing an interstitial ad first when one is ready. Ad
 * loading begins in onResume whenever no interstitial is held, and the banner is requested only
 * after that interstitial load reports success or failure. Navigation uses shared state: a click
 * stores animalIntent, then showInterstitialAd either opens the screen at once or leaves it to the
 * ad's dismiss or show-failure callback. Both ad requests follow a personalized-ads flag read from
 * shared preferences in onCreate and rewritten by the consent form.
 */
package com.evvito.zoo_animals_mod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    /**
     * Null means no ad is ready to show. It is set only when a load succeeds and is cleared once
     * the ad is shown or fails to show, so each loaded ad is displayed at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set by every click listener just before showInterstitialAd, and started later by
     * openAnimalScreen, possibly from an ad callback after the click handler has returned.
     */
    private Intent animalIntent;
    private AdView bannerAd;
    /**
     * When false, both the interstitial and banner requests carry the non-personalized extra; a
     * change applies only to requests built after it.
     */
    private boolean personalizedAds;
    /**
     * The entry layout and the loading layout are always toggled as a pair, with exactly one of
     * them visible.
     */
    private LinearLayout adReadyLayout;
    private LinearLayout loadingLayout;
    private ConsentForm consentForm;

    /**
     * The same key is used for the read in onCreate and for both writes in the consent form
     * listener.
     */
    private static final  String ADS_PREF_KEY = "Crpaghqs";
    /**
     * Public, so the preferences file name can be referenced from outside this class.
     */
    public static final String PREFS_NAME = "Q02sn43fecj";

    @Override
    public void onResume(){
        super.onResume();
        // The field is null on first start and after an ad was shown or failed to show, so a load
        // runs then.
        // While an ad is still loaded, resuming keeps the current one.
        if(null == interstitialAd){
            // The entries stay hidden until the load callback answers, whether the load succeeds
            // or fails.
            loadingLayout.setVisibility(View.VISIBLE);
            adReadyLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    /**
     * Starts an asynchronous interstitial load; both callbacks reveal the entries and then call
     * loadBannerAd, so the banner always waits for the interstitial's outcome.
     */
    private void loadInterstitialAd(){
        AdRequest adRequest;
        // The "npa" value "1" in the AdMob adapter's network extras asks for non-personalized ads;
        // with consent for personalized ads a plain request is built.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                adReadyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // With the field null, a click takes the direct path in showInterstitialAd and
                // opens the screen without an ad.
                interstitialAd = null;
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                adReadyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                interstitialAd = ad;
                // Each ad gets its own callback, so navigation after an ad depends on this
                // callback and not on the click handler.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal is the normal route from a shown ad to the chosen screen,
                        // using the intent the last click stored.
                        openAnimalScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad appears, so returning to this activity makes
                        // onResume start a fresh load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Both steps are needed: clearing prevents a retry with the same ad, and
                        // opening the screen keeps the click from being lost.
                        interstitialAd = null;
                        openAnimalScreen();
                    }
                });
                loadBannerAd();
            }
        });
    }

    /**
     * Builds the banner request with the same consent rule as the interstitial; the banner becomes
     * visible only after it has loaded.
     */
    private void loadBannerAd(){
        AdRequest bannerAdRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            bannerAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            bannerAdRequest = new AdRequest.Builder().build();
        }

        bannerAd.loadAd(bannerAdRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed banner is removed from the layout so it takes no space.
                bannerAd.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Every branch returns true, including ids not listed, and any exception from opening a
        // link or the consent form is caught and dropped, leaving the current screen as it was.
        switch(item.getItemId()){
            case R.id.rateAppMenuItem:
                Uri rateAppUri = Uri.parse(getString(R.string.rateAppUrl));
                try{
                    // ACTION_VIEW on the URI from resources lets the system choose the app that
                    // opens it.
                    Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, rateAppUri);
                    startActivity(appStoreIntent);
                }catch(Exception e){
                }
                break;
            case R.id.consentMenuItem:
                try{
                    // The form loads asynchronously and shows itself from its loaded callback.
                    showConsentForm();
                }catch(Exception e){
                }
                break;
            case R.id.privacyMenuItem:
                Uri privacyPolicyUri = Uri.parse(getString(R.string.privacyPolicyUrl));
                try{
                    Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, privacyPolicyUri);
                    startActivity(privacyPolicyIntent);
                }catch(Exception e){
                }
                break;
        }
        return true;
    }

    /**
     * The banner is hidden before any navigation. With an ad ready, the screen opens later from
     * the ad callback; otherwise it opens at once.
     */
    private void showInterstitialAd(){
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            openAnimalScreen();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The theme resource is applied here, in onCreate, after the content view has been set.
        setTheme(R.style.appTheme);

        bannerAd = findViewById(R.id.bannerAdView);
        // This name and key must match the ones used when the consent choice is saved.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true, so ads are personalized until the consent form stores the
        // non-personalized choice.
        personalizedAds = settings.getBoolean(ADS_PREF_KEY, true);
        adReadyLayout = findViewById(R.id.adReadyLayoutView);
        loadingLayout = findViewById(R.id.loadingLayoutView);

        // Each of the six pairs repeats one pattern: the label shows titlePrefix plus " # n", and
        // both buttons of the pair send "n". For example, pair 3 shows the prefix followed by " #
        // 3" and sends "3".
        ImageButton imageButton1 = findViewById(R.id.imageButton1);
        TextView label1 = findViewById(R.id.label1);
        label1.setText(getString(R.string.titlePrefix) + " # 1");
        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new intent is built on every click and replaces any earlier one, so the screen
                // opened after an ad matches the most recent click.
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "1");
                showInterstitialAd();
            }
        });
        Button button1 = findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "1");
                showInterstitialAd();
            }
        });

        ImageButton imageButton2 = findViewById(R.id.imageButton2);
        TextView label2 = findViewById(R.id.label2);
        label2.setText(getString(R.string.titlePrefix) + " # 2");
        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "2");
                showInterstitialAd();
            }
        });
        Button button2 = findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "2");
                showInterstitialAd();
            }
        });

        ImageButton imageButton3 = findViewById(R.id.imageButton3);
        TextView label3 = findViewById(R.id.label3);
        label3.setText(getString(R.string.titlePrefix) + " # 3");
        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "3");
                showInterstitialAd();
            }
        });
        Button button3 = findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "3");
                showInterstitialAd();
            }
        });

        ImageButton imageButton4 = findViewById(R.id.imageButton4);
        TextView label4 = findViewById(R.id.label4);
        label4.setText(getString(R.string.titlePrefix) + " # 4");
        imageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "4");
                showInterstitialAd();
            }
        });
        Button button4 = findViewById(R.id.button4);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "4");
                showInterstitialAd();
            }
        });

        ImageButton imageButton5 = findViewById(R.id.imageButton5);
        TextView label5 = findViewById(R.id.label5);
        label5.setText(getString(R.string.titlePrefix) + " # 5");
        imageButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "5");
                showInterstitialAd();
            }
        });
        Button button5 = findViewById(R.id.button5);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "5");
                showInterstitialAd();
            }
        });

        ImageButton imageButton6 = findViewById(R.id.imageButton6);
        TextView label6 = findViewById(R.id.label6);
        label6.setText(getString(R.string.titlePrefix) + " # 6");
        imageButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "6");
                showInterstitialAd();
            }
        });
        Button button6 = findViewById(R.id.button6);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animalIntent = new Intent(MainActivity.this, SplashActivity.class);
                animalIntent.putExtra("jqllghgazfbj8ma", "6");
                showInterstitialAd();
            }
        });
    }

    /**
     * Relies on animalIntent having been set by a click before any path that reaches this method.
     */
    private void openAnimalScreen(){
        startActivity(animalIntent);
    }

    /**
     * Builds a consent form offering both the personalized and the non-personalized option, using
     * the privacy policy URL from resources, then loads it asynchronously.
     */
    private void showConsentForm(){
        URL privacyUrl = null;
        try{
            // A malformed URL resource is caught, and privacyUrl is then passed to the builder as
            // null.
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        }catch(MalformedURLException e){

        }
        // Stored in a field because the listener's loaded callback must reach the built form to
        // show it.
        consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener(){
                    @Override
                    public void onConsentFormLoaded(){
                        // Runs only after load() below has been called, and by then the field
                        // holds the built form.
                        consentForm.show();
                    }
                    @Override
                    public void onConsentFormOpened(){
                    }
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree){
                        // Only the two explicit choices are stored, and any other status leaves
                        // the preference unchanged. The field follows, so this instance's next
                        // requests use the new setting.
                        if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED)){
                            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            // commit() writes synchronously, so the new choice is on disk before
                            // the callback returns and is read by the next onCreate.
                            settings.edit().putBoolean(ADS_PREF_KEY, false).commit();
                            personalizedAds = false;
                        }
                        if(consentStatus.equals(ConsentStatus.PERSONALIZED)){
                            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            settings.edit().putBoolean(ADS_PREF_KEY, true).commit();
                            personalizedAds = true;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription){
                    }
                }).withNonPersonalizedAdsOption().build();
        // Loading only begins here, after the form has been built and assigned to the field.
        consentForm.load();
    }
}
