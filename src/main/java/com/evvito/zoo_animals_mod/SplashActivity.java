/*
 * Shows an animal picture from the app assets, runs a simulated two-stage loading bar on demand,
 * and places interstitial and banner ads around the move to LoadingAdActivity. onCreate reads the
 * personalization flag that ConsentActivity stored, and onResume loads an interstitial whose
 * result in turn triggers the banner load. Pressing start runs the progress on a worker thread
 * that updates views through uiHandler. Pressing continue shows the interstitial if one is held,
 * and proceedAfterAd tells the ad callbacks whether to open the next screen or close this one. The
 * options menu can reopen the consent form, which rewrites the stored flag.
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

public class SplashActivity extends AppCompatActivity {


   private static final String AD_CONSENT_KEY = "Crpaghqs";
   public static final String PREFS_NAME = "Q02sn43fecj";
   /**
    * Fixed digit placed between the asset path prefix and the animal id when building the image
    * file name.
    */
   String imageGroup = "2";

   /**
    * Created while the activity is constructed on the main thread, so runnables posted from the
    * worker thread run there and may touch views.
    */
   private Handler uiHandler = new Handler();
   /**
    * Counter from 0 to 100 written by the worker thread and read or reset by the posted runnables
    * and the continue button.
    */
   private int progress = 0;

   private TextView progressText;
   private Button startButton;
   private Button continueButton ;
   private ProgressBar progressBar;
   private boolean personalizedAds;
   private InterstitialAd interstitialAd;
   private ConsentForm consentForm;
   /**
    * True once continue is pressed and false after finish is called; proceedToNextScreen reads it
    * to choose between opening nextIntent and closing.
    */
   private boolean proceedAfterAd;
   private Intent nextIntent;
   private AdView bannerAd;
   String  animalId;


   @Override
   public void onResume(){
      super.onResume();
      // Load only when no ad is held. The field is cleared once an ad shows, fails to show or fails
      // to load, so coming back to this screen fetches a fresh one.
      if(interstitialAd == null) {
         loadInterstitialAd();
      }
   }

   /**
    * Both load outcomes go on to load the banner, so the banner always follows the interstitial
    * attempt. On success the ad is stored and given callbacks, where dismissal or a show failure
    * leads to proceedToNextScreen.
    */
   private void loadInterstitialAd(){
      AdRequest request;
      if(!personalizedAds) {
         // Request non-personalized ads
         Bundle extras = new Bundle();
         extras.putString("npa", "1");
         request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
      }else{
         request = new AdRequest.Builder().build();
      }
      InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), request,
              new InterstitialAdLoadCallback() {
                 @Override
                 public void onAdFailedToLoad(LoadAdError loadAdError) {

                    interstitialAd = null;
                    loadBannerAd();
                 }

                 @Override
                 public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(
                       new FullScreenContentCallback() {
                          @Override
                          public void onAdDismissedFullScreenContent() {

                             proceedToNextScreen();
                          }

                          @Override
                          public void onAdFailedToShowFullScreenContent(AdError adError) {
                             interstitialAd = null;
                             proceedToNextScreen();
                          }

                          @Override
                          public void onAdShowedFullScreenContent() {
                             // Clearing on show means finish and showInterstitialAd cannot show
                             // this ad again, and the next onResume loads a new one.
                             interstitialAd = null;
                          }
                       });
                    loadBannerAd();
                 }
              });

   }

   /**
    * Uses the same non-personalized extra as the interstitial request; the listener shows the
    * banner view when an ad arrives and removes it from the layout when loading fails.
    */
   private void loadBannerAd(){
      AdRequest request;
      if(!personalizedAds) {
         // Request non-personalized ads
         Bundle extras = new Bundle();
         extras.putString("npa", "1");
         request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
      }else{
         request = new AdRequest.Builder().build();
      }
      bannerAd.loadAd(request);
      bannerAd.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
            bannerAd.setVisibility(View.VISIBLE);
         }

         @Override
         public void onAdFailedToLoad(LoadAdError error) {
            bannerAd.setVisibility(View.GONE);
         }
      });
   }


   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.mainMenu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();


      if (id == R.id.privacyMenuItem) {
         Uri webpage = Uri.parse(getString(R.string.privacyPolicyUrl));
         Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
         // startActivity throws when no installed app can open the link; the exception is
         // swallowed, so the menu tap then does nothing.
         try {
            startActivity(webIntent);
         } catch (Exception e){

         }
         return true;
      }

      if (id == R.id.rateAppMenuItem) {
         Uri webpage = Uri.parse(getString(R.string.rateAppUrl));
         Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
         try {
            startActivity(webIntent);
         } catch (Exception e){

         }
         return true;
      }

      if (id == R.id.consentMenuItem) {
         try {
            showConsentForm();
         } catch (Exception e){

         }
         return true;
      }


      return true;
   }


   /**
    * The banner is hidden first. With an ad held, moving on waits for its dismissal or
    * show-failure callback; without one, the next step runs at once.
    */
   private void showInterstitialAd(){
      bannerAd.setVisibility(View.GONE);
      if(interstitialAd != null){

         interstitialAd.show(this);
      } else {

         proceedToNextScreen();
      }

   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_splash);
      // Looked up before onResume runs, which can reach loadBannerAd through the interstitial
      // callbacks.
      bannerAd = findViewById(R.id.bannerAdView);
      SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
      // Defaults to true, personalized, when no choice has been stored yet.
      personalizedAds = prefs.getBoolean(AD_CONSENT_KEY, true);

      ImageView imageView = findViewById(R.id.animal_image);
      // When the extra is absent this is null, the file name then contains the text null, and
      // loadAssetBitmap returns null, leaving the image empty.
      animalId = getIntent().getStringExtra("jqllghgazfbj8ma");

      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // For an animalId of 7 the name ends in 27.jpg, since imageGroup is 2.
      imageView.setImageBitmap(loadAssetBitmap(SplashActivity.this, "S86er0zwulsvn/kzeatifyov9pg4"+
              imageGroup+ animalId +".jpg"));
      progressBar = findViewById(R.id.progress_bar);
      progressText = findViewById(R.id.progress_text);
      startButton = findViewById(R.id.start_button);

      continueButton = findViewById(R.id.continue_button);
      continueButton.setVisibility(View.INVISIBLE);
      // Runs two simulated progress stages with random delays, then shows the continue button
      Runnable runner = new Runnable() {
         @Override
         public void run() {
            // Runs on the worker thread, so these sleeps do not block the interface.
            SystemClock.sleep(971);
            // First stage: 100 steps, each sleeping 8 to 347 ms because nextInt(340) yields 0 to
            // 339, about 18 seconds on average.
            while(progress<100){

               Random random = new Random();

               progress += 1;

               SystemClock.sleep(random.nextInt(340)+8);

               // The posted runnable reads progress when the main thread runs it, not when it was
               // posted.
               uiHandler.post(new Runnable() {
                  @Override
                  public void run() {
                     progressBar.setProgress(progress);
                     progressText.setText(String.valueOf(progress) + getString(R.string.firstProgressSuffix));
                  }
               });

            }

            uiHandler.post(new Runnable() {
               @Override
               public void run() {
                  // The 1233 ms sleep after this post gives the reset time to run, so the second
                  // loop can count from 0 again.
                  progress = 0;
                  progressText.setText(getString(R.string.firstStageFinished));
               }
            });

            SystemClock.sleep(1233);
            // Second stage: each step sleeps 5 to 211 ms, about 11 seconds for 100 steps on
            // average.
            while(progress<100){

               Random random = new Random();

               progress += 1;

               SystemClock.sleep(random.nextInt(207)+5);

               uiHandler.post(new Runnable() {
                  @Override
                  public void run() {
                     progressBar.setProgress(progress);
                     progressText.setText(String.valueOf(progress)+  getString(R.string.secondProgressSuffix));
                  }
               });

            }
            // Only here does continue become visible, so it cannot be pressed until both stages
            // have ended.
            uiHandler.post(new Runnable() {
               @Override
               public void run() {
                  continueButton.setVisibility(View.VISIBLE);
                  progress = 0;
                  progressText.setText(getString(R.string.loadingFinished));
               }
            });
         }
      };

      // Start stays disabled until continue is pressed, and continue stays hidden until the run
      // ends, so a second worker cannot start while one runs.
      startButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            continueButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            startButton.setEnabled(false);
            new Thread(runner).start();
         }
      });

      // Resets the screen for another run and sets proceedAfterAd before showing the ad, so its
      // dismissal opens LoadingAdActivity with the same animal id instead of closing this screen.
      continueButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            startButton.setEnabled(true);
            progress = 0;
            progressBar.setVisibility(View.INVISIBLE);
            continueButton.setVisibility(View.INVISIBLE);
            progressText.setText("");
            nextIntent = new Intent(SplashActivity.this, LoadingAdActivity.class);
            proceedAfterAd = true;
            nextIntent.putExtra("jqllghgazfbj8ma", animalId);
            showInterstitialAd();
         }
      });
   }

   /**
    * Returns null when the asset cannot be opened, since the IOException is only logged, or when
    * BitmapFactory cannot decode the data.
    */
   public static Bitmap loadAssetBitmap(Context context, String filename) {
      Bitmap bitmap = null;
      final AssetManager am = context.getResources().getAssets();
      InputStream inputstream;
      try {
         inputstream = am.open(filename);
         bitmap = BitmapFactory.decodeStream(inputstream);
         inputstream.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
      return bitmap;
   }

   /**
    * The next screen is started without finishing this one, so returning here resumes it and
    * onResume loads a fresh interstitial.
    */
   private void proceedToNextScreen(){
      if(proceedAfterAd){

         startActivity(nextIntent);
      } else {

         finish();
      }
   }

   /**
    * Any call to finish first shows a held interstitial. Trace: proceedAfterAd becomes false and
    * the ad shows, which clears interstitialAd; on dismissal proceedToNextScreen calls finish
    * again, and with no ad held super.finish closes the activity.
    */
   @Override
   public void finish(){
      bannerAd.setVisibility(View.GONE);
      proceedAfterAd = false;
      if(interstitialAd != null){

         interstitialAd.show(this);
      } else {
         super.finish();
      }
   }

   /**
    * Builds the same form as ConsentActivity, but a choice only updates the stored flag and
    * personalizedAds for later requests instead of navigating; load errors are ignored.
    */
   private void showConsentForm(){
      URL privacyUrl = null;
      try {
         privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
      } catch (MalformedURLException e) {

      }
      consentForm = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
              .withPersonalizedAdsOption()
              .withListener(new ConsentFormListener() {
                 @Override
                 public void onConsentFormLoaded() {
                    consentForm.show();
                 }

                 @Override
                 public void onConsentFormOpened() {

                 }

                 @Override
                 public void onConsentFormClosed(
                         ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // The choice is saved and taken by personalizedAds for the next requests.
                    // UNKNOWN leaves the stored value as it is.
                    if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {

                       SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                       prefs.edit().putBoolean(AD_CONSENT_KEY, false).commit();
                       personalizedAds = false;
                    }
                    if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {

                       SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                       prefs.edit().putBoolean(AD_CONSENT_KEY, true).commit();
                       personalizedAds = true;
                    }

                 }

                 @Override
                 public void onConsentFormError(String errorDescription) {

                 }
              })
              .withNonPersonalizedAdsOption()
              .build();

      consentForm.load();
   }


}
