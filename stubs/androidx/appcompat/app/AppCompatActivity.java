// Stand-in for androidx.appcompat's AppCompatActivity, which can't be had here: the activities
// call only android.app.Activity's members.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Empty here; AndroidX's AppCompatActivity adds action bar and fragment support.
 */
public class AppCompatActivity extends Activity {
}
