package b.j.d;

import android.content.Context;

/**
 * Stand-in for a renamed support class: checks one permission.
 */
public class b_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
