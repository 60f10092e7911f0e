/*
 * Runs the app's screens end to end under Robolectric with native graphics, one test per job from
 * the consent start to ad personalization. The consent and ad classes answer on the main looper,
 * so most steps idle it before asserting. They also log every request and interstitial show under
 * AdRequest.LOG_TAG, which adLog counts. Failure paths come from goOffline. The choice is read
 * from the app's preferences, and the next screen from each activity's started intents.
 */
package com.evvito.zoo_animals_mod;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The app's jobs (../shared/NOTES.md), through its own activities, layouts, menus and assets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * Intent extra naming the animal, as a row number string such as "3" from the third row.
     */
    private static final String EXTRA = "jqllghgazfbj8ma";
    /**
     * Boolean the app keeps in prefs(), false after a non-personalized choice. Reads always pass
     * the default opposite to the expected value, so a key that was never written fails the
     * assertion.
     */
    private static final String PERSONALIZED_KEY = "Crpaghqs";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task already posted to the main looper, where the consent form, the ads and the
     * progress deliver their callbacks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no active network, every consent and ad network check fails and takes its failure
     * callback, though ad requests are still logged.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * The app's own file, not the consent information's, so clearing it keeps the consent status
     * stored there.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("Q02sn43fecj", Context.MODE_PRIVATE);
    }

    private static <T extends Activity> T open(Class<T> screen, String animal) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (animal != null) {
            intent.putExtra(EXTRA, animal);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the form load and show, then picks a choice on it. */
    private static void choose(int button) {
        // Delivers the form's load callback so the app can show it; without this idle the latest
        // dialog would be missing or an older one.
        idle();
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        // A dialog button reaches its listener through a posted message, so this idle is what
        // stores the choice and lets the app react to it.
        idle();
    }

    /**
     * A PopupMenu gives a real Menu to inflate into without an action bar. Every screen must offer
     * three items: 0 opens the rating link, 1 the consent form and 2 the privacy policy.
     */
    private static Menu optionsMenu(Activity screen) {
        Menu menu = new PopupMenu(screen, null).getMenu();
        screen.onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());
        return menu;
    }

    private static void chooseInMenu(Activity screen, int button) {
        screen.onOptionsItemSelected(optionsMenu(screen).getItem(1));
        choose(button);
    }

    /**
     * Logged ad lines starting with kind: "request" for each banner or interstitial load, "show"
     * for each interstitial shown.
     */
    private static List<String> adLog(String kind) {
        return ShadowLog.getLogsForTag(AdRequest.LOG_TAG).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(kind)).collect(Collectors.toList());
    }

    /**
     * Takes the next started intent off the screen's queue, so each call sees a later one; with
     * none started it throws a NullPointerException.
     */
    private static Intent opened(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The progress runs on a worker thread that posts to the main looper. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds with a 20 ms sleep, about 60 seconds, each idling so the worker's
        // posted progress is applied.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    // Job 1: the start.

    @Test
    public void firstStartShowsFormAndNonPersonalizedChoiceOpensMain() {
        // With no choice stored yet, the start shows the consent form, and the negative button
        // picks non-personalized ads.
        ConsentActivity start = open(ConsentActivity.class, null);
        choose(BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean(PERSONALIZED_KEY, true));
        opened(start, MainActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void startWithStoredStatusGoesOnWithoutForm() {
        open(ConsentActivity.class, null);
        choose(BUTTON_POSITIVE);
        // Clears only the app's flag, so the second start must rebuild it from the status the
        // lookup reports rather than from its own file.
        prefs().edit().clear().commit();
        // Forgets the first form, so the null check below sees only dialogs from the second start.
        ShadowAlertDialog.reset();

        ConsentActivity again = open(ConsentActivity.class, null);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs().getBoolean(PERSONALIZED_KEY, false));
        opened(again, MainActivity.class);
    }

    @Test
    public void failedConsentLookupGoesOnNonPersonalized() {
        // Offline, the lookup itself fails, so the app skips the form and stores non-personalized.
        goOffline();
        ConsentActivity start = open(ConsentActivity.class, null);
        idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(prefs().getBoolean(PERSONALIZED_KEY, true));
        opened(start, MainActivity.class);
    }

    @Test
    public void consentFormErrorGoesOnNonPersonalized() {
        new Handler(Looper.getMainLooper()).post(this::goOffline); // after the lookup, before the form
        // The lookup read the network before posting its answer, so it still succeeds. The form's
        // load reads it after the posted switch and reports an error, so no dialog is shown.
        ConsentActivity start = open(ConsentActivity.class, null);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(prefs().getBoolean(PERSONALIZED_KEY, true));
        opened(start, MainActivity.class);
    }

    // Job 2: the list.

    @Test
    public void listShowsSixRowsAndLoadingUntilInterstitialSettlesThenBanner() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        int[] labels = {R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5, R.id.label6};
        for (int i = 0; i < labels.length; i++) {
            // Labels read titlePrefix, " # " and the 1-based row: the sixth label is the prefix
            // followed by " # 6".
            assertEquals(main.getString(R.string.titlePrefix) + " # " + (i + 1),
                    ((TextView) main.findViewById(labels[i])).getText().toString());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.loadingLayoutView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adReadyLayoutView).getVisibility());

        // By the end of these lifecycle steps the ad answers have arrived: loading hides, the rows
        // show, and two requests were logged, one interstitial and one banner.
        controller.start().resume().visible();
        assertEquals(View.GONE, main.findViewById(R.id.loadingLayoutView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adReadyLayoutView).getVisibility());
        assertEquals(2, adLog("request").size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerAdView).getVisibility());
    }

    @Test
    public void listWithoutNetworkShowsRowsAndNoBanner() {
        goOffline();
        MainActivity main = open(MainActivity.class, null);
        idle();
        // A failed interstitial load still reveals the rows, and the banner that failed to load
        // stays GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adReadyLayoutView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bannerAdView).getVisibility());
    }

    // Job 3: opening an animal.

    @Test
    public void rowPictureOpensAnimalAfterLoadedInterstitial() {
        MainActivity main = open(MainActivity.class, null);
        idle();
        // With an interstitial loaded, a picture click shows it first: one show line, and no
        // screen starts until the next idle delivers the dismissal.
        main.findViewById(R.id.imageButton3).performClick();
        assertEquals(1, adLog("show").size());
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        assertEquals("3", opened(main, SplashActivity.class).getStringExtra(EXTRA));

        main.onResume(); // back from the animal: a fresh interstitial loads
        assertEquals(View.VISIBLE, main.findViewById(R.id.loadingLayoutView).getVisibility());
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adReadyLayoutView).getVisibility());
        // Two requests from the first resume plus two from this one.
        assertEquals(4, adLog("request").size());
    }

    @Test
    public void rowButtonOpensAnimalAtOnceWithoutInterstitial() {
        goOffline();
        MainActivity main = open(MainActivity.class, null);
        idle();
        // Offline, no interstitial is loaded, so the button starts the screen at once, with "5"
        // from button5 and no show line.
        main.findViewById(R.id.button5).performClick();
        assertEquals("5", opened(main, SplashActivity.class).getStringExtra(EXTRA));
        assertEquals(0, adLog("show").size());
    }

    // Jobs 4 to 6: the three animal screens.

    private static Bitmap picture(Activity screen, int picture) {
        // Expects a BitmapDrawable in the view; its bitmap is null on a screen opened with no
        // animal, as the first-screen test checks.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(picture)).getDrawable()).getBitmap();
    }

    /**
     * sameAs compares pixels, which relies on the class's native graphics mode to decode real
     * image data.
     */
    private void assertPicture(Activity screen, int picture, String asset) throws Exception {
        assertTrue(picture(screen, picture).sameAs(BitmapFactory.decodeStream(app.getAssets().open(asset))));
    }

    /**
     * Shared run of the first two animal screens, opened with animal "4". The asset name ends in
     * the variant digit and "4.jpg", so variant 2 gives "24.jpg". Continue stays INVISIBLE until
     * the started progress shows it.
     */
    private void runAnimalScreen(Class<? extends Activity> type, int variant, int picture, int start,
            int text, int next, Class<?> nextScreen) throws Exception {
        Activity screen = open(type, "4");
        idle();
        assertPicture(screen, picture, "S86er0zwulsvn/kzeatifyov9pg4" + variant + "4.jpg");
        View continueButton = screen.findViewById(next);
        assertEquals(View.INVISIBLE, continueButton.getVisibility());
        screen.findViewById(start).performClick();
        waitUntil(() -> continueButton.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.loadingFinished),
                ((TextView) screen.findViewById(text)).getText().toString());

        continueButton.performClick();
        idle();
        // Exactly one interstitial is shown before the next screen starts with the same animal.
        assertEquals(1, adLog("show").size());
        assertEquals("4", opened(screen, nextScreen).getStringExtra(EXTRA));
    }

    @Test
    public void firstAnimalScreenRunsProgressThenOpensSecond() throws Exception {
        runAnimalScreen(SplashActivity.class, 2, R.id.animal_image, R.id.start_button,
                R.id.progress_text, R.id.continue_button, LoadingAdActivity.class);
        assertNull(picture(open(SplashActivity.class, null), R.id.animal_image));
    }

    @Test
    public void secondAnimalScreenRunsProgressThenOpensThird() throws Exception {
        runAnimalScreen(LoadingAdActivity.class, 3, R.id.pictureImage, R.id.startButton,
                R.id.progressText, R.id.continueButton, AdSplashActivity.class);
    }

    @Test
    public void thirdAnimalScreenRunsProgressByItselfThenOpensList() throws Exception {
        AdSplashActivity screen = open(AdSplashActivity.class, "6");
        idle();
        assertPicture(screen, R.id.tstnkec7ogfx, "S86er0zwulsvn/kzeatifyov9pg416.jpg");
        View finished = screen.findViewById(R.id.Fn2kvqlt9r);
        View continueButton = screen.findViewById(R.id.Vzagpkn4tmzghl);
        waitUntil(() -> continueButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, finished.getVisibility());
        continueButton.performClick();
        idle();
        opened(screen, MainActivity.class);
    }

    // Job 7: leaving an animal screen.

    @Test
    public void leavingAnimalScreenShowsLoadedInterstitialFirst() {
        for (Class<? extends Activity> type
                : List.of(SplashActivity.class, LoadingAdActivity.class, AdSplashActivity.class)) {
            ShadowLog.clear();
            Activity screen = open(type, "1");
            idle();
            // The screen holds back finishing while its loaded interstitial shows, and finishes
            // only once the next idle delivers the dismissal.
            screen.finish();
            assertFalse(type.getName(), screen.isFinishing());
            assertEquals(1, adLog("show").size());
            idle();
            assertTrue(type.getName(), screen.isFinishing());
        }
    }

    // Job 8: the options menu.

    @Test
    public void optionsMenuOpensLinksAndSavesConsentChoice() {
        for (Class<? extends Activity> type : List.of(MainActivity.class, SplashActivity.class,
                LoadingAdActivity.class, AdSplashActivity.class)) {
            Activity screen = open(type, "1");
            Menu menu = optionsMenu(screen);
            // Items 0 and 2 open the rating and privacy links from resources as ACTION_VIEW
            // intents.
            screen.onOptionsItemSelected(menu.getItem(0));
            Intent rate = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(app.getString(R.string.rateAppUrl), rate.getDataString());
            screen.onOptionsItemSelected(menu.getItem(2));
            Intent privacy = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals(app.getString(R.string.privacyPolicyUrl), privacy.getDataString());

            // Cleared first, so a false read below can only come from this menu choice.
            prefs().edit().clear().commit();
            chooseInMenu(screen, BUTTON_NEGATIVE);
            assertFalse(type.getName(), prefs().getBoolean(PERSONALIZED_KEY, true));
        }
    }

    // Job 9: ad personalization.

    private static void assertNpa(Class<?> type, boolean nonPersonalized) {
        // Two requests per pass. Each must carry npa=1 exactly when the choice was
        // non-personalized, since the log lists the request's network extras.
        List<String> requests = adLog("request");
        assertEquals(type.getName(), 2, requests.size());
        for (String request : requests) {
            assertEquals(request, nonPersonalized, request.contains("npa=1"));
        }
    }

    @Test
    public void nonPersonalizedChoiceAddsNpaToEveryRequest() {
        Map<Class<? extends Activity>, Integer> screens = Map.of(MainActivity.class, R.id.button1,
                SplashActivity.class, R.id.continue_button, LoadingAdActivity.class, R.id.continueButton,
                AdSplashActivity.class, R.id.Vzagpkn4tmzghl);
        screens.forEach((type, next) -> {
            prefs().edit().clear().commit();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                    new Intent(app, type).putExtra(EXTRA, "1")).setup();
            // Negative then positive, so the second pass shows the choice can switch back to
            // personalized.
            for (int button : new int[] {BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
                chooseInMenu(controller.get(), button);
                // The same screen's next requests, made on resume once the loaded ad was shown.
                controller.get().findViewById(next).performClick();
                idle();
                // Clearing after the click leaves only the resume's requests to count.
                ShadowLog.clear();
                controller.pause().resume();
                idle();
                assertNpa(type, button == BUTTON_NEGATIVE);

                ShadowLog.clear();
                open(type, "1");
                idle();
                assertNpa(type, button == BUTTON_NEGATIVE);
            }
        });
    }
}
