package b.j.c;

import android.app.Activity;

/**
 * Stand-in for a renamed support class: asks the system for permissions.
 */
public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
