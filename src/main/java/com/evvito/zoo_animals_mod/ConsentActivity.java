/*
 * Decides which kind of ads the app may serve, then hands off to MainActivity. onCreate asks the
 * consent SDK for the user's status. In the EEA or an unknown region, a stored PERSONALIZED or
 * NON_PERSONALIZED status is used directly and UNKNOWN opens a consent form; elsewhere
 * personalized ads are chosen. Every decision goes through initializeAds, which initializes the
 * ads SDK, stores the choice as a boolean in shared preferences and only then starts MainActivity
 * and closes this screen.
 */
package com.evvito.zoo_animals_mod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {
   /**
    * SplashActivity declares the same preferences name and key and reads the boolean written here,
    * so both pairs must stay identical.
    */
   private static final String AD_CONSENT_KEY = "Crpaghqs";
   public static final String PREFS_NAME = "Q02sn43fecj";
   /**
    * Held in a field so the listener can call show on the same form once its asynchronous load
    * completes.
    */
   private ConsentForm consentForm;
   private void requestConsentInfo() {
      ConsentInformation consentInformation = ConsentInformation.getInstance(ConsentActivity.this);
      String[] publisherIds = {getString(R.string.publisher_id)};
      consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
         @Override
         public void onConsentInfoUpdated(ConsentStatus consentStatus) {
            if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
               switch (consentStatus) {
                  case PERSONALIZED:
                     initializeAds(true);
                     break;
                  case NON_PERSONALIZED:
                     initializeAds(false);
                     break;
                  case UNKNOWN:
                     showConsentForm();
                     break;
               }


            } else {

               // Outside the EEA no consent is gathered and personalized ads are used.
               initializeAds(true);
            }
         }

         @Override
         public void onFailedToUpdateConsentInfo(String errorDescription) {

            // A failed status lookup falls back to non-personalized ads so the app still moves on.
            initializeAds(false);
         }
      });
   }

   /**
    * The boolean is written with commit, which saves synchronously, inside the completion
    * callback, so it is on disk before MainActivity starts; finish keeps this screen off the back
    * stack.
    */
   private void initializeAds(boolean adConsent){
      MobileAds.initialize(this, new OnInitializationCompleteListener() {
         @Override
         public void onInitializationComplete(InitializationStatus initializationStatus) {

            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            prefs.edit().putBoolean(AD_CONSENT_KEY, adConsent).commit();

            Intent mainIntent = new Intent(ConsentActivity.this, MainActivity.class);
            ConsentActivity.this.startActivity(mainIntent);
            ConsentActivity.this.finish();

         }
      });
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_consent);


      requestConsentInfo();

   }


   private void showConsentForm(){
      URL privacyUrl = null;
      try {
         privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
      } catch (MalformedURLException e) {

      }
      consentForm = new ConsentForm.Builder(ConsentActivity.this, privacyUrl)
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
                    if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                       initializeAds(false);
                    }
                    if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                       initializeAds(true);
                    }

                 }

                 @Override
                 public void onConsentFormError(String errorDescription) {
                    initializeAds(false);
                 }
              })
              .withNonPersonalizedAdsOption()
              .build();

      // Loading is asynchronous; the form appears from onConsentFormLoaded, and its close or error
      // callbacks then pick the ad mode.
      consentForm.load();
   }
}
