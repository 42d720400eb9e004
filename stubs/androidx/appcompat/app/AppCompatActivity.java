/* Stand-in for androidx.appcompat's AppCompatActivity: SplashActivity uses only Activity's members. */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
