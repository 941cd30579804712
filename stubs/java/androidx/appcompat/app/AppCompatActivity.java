package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx AppCompat's activity, which is served only as an AAR whose resources
 * Debian's aapt can't link: a plain Activity, as the code calls only Activity members on it.
 */
public class AppCompatActivity extends Activity {
}
