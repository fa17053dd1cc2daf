// Stand-in for androidx.appcompat's AppCompatActivity, which no reachable registry serves:
// the app only calls what the framework's own Activity already has.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Just a plain Activity here, without androidx's compat theming.
 */
public class AppCompatActivity extends Activity {
}
