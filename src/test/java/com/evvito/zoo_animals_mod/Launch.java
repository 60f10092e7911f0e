/*
 * Each hop builds the activity named by the current intent through reflection and setup, then
 * idles so callbacks posted by the consent and ad classes can start the next screen. Only the last
 * activity is kept. The report covers that screen's visible text and, if a dialog is still
 * showing, its title, message and buttons.
 */
package com.evvito.zoo_animals_mod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's start, as a launcher icon does it: resolves the package's launch intent from the
 * manifest, starts that activity (and whatever it starts in turn), lets the main looper run and
 * prints the screen it reached and what it shows. Run it with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Null once a screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getLocalClassName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
        // Only the newest dialog, and only if it is still showing, so a form already answered
        // prints nothing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            // AlertDialog hides a button it got no text for, so a form offering one choice prints
            // one button line.
            for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                if (dialog.getButton(button).getVisibility() == View.VISIBLE) {
                    System.out.println("Dialog button: " + dialog.getButton(button).getText());
                }
            }
        }
    }

    /**
     * Depth first, skipping a hidden view together with its children; buttons are TextViews, so
     * their labels print as well.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
