/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which only Google's repository serves.
 * The app uses nothing beyond a plain Activity, so that is all it is.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
