/*
 * Runs ForceUpdateChecker against Remote Config defaults that are set anew for every check. The
 * update callback adds the link to urls, so the list records each time an update was judged
 * needed. An update must follow only when the force flag is on and the configured version differs
 * from the installed one.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> urls = new ArrayList<>();

    /**
     * The link ends with the version, so a collected URL shows which call asked for the update.
     */
    private void check(boolean force, String version) {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(ForceUpdateChecker.KEY_FORCE_UPDATE_APP, force);
        defaults.put(ForceUpdateChecker.KEY_FORCE_CURRENT_VERSION, version);
        defaults.put(ForceUpdateChecker.KEY_FORCE_LINK, "https://store.example/" + version);
        FirebaseRemoteConfig.getInstance().setDefaults(defaults);
        ForceUpdateChecker.with(app).onUpdateNeeded(urls::add).check();
    }

    @Test
    public void updateIsRequiredOnlyWhenForcedAndTheVersionDiffers() {
        // Here "2.1" matches the installed version, so forcing alone adds no link. A different
        // version with force off adds none either.
        check(true, "2.1");
        check(false, "1.9");
        assertEquals(List.of(), urls);
        check(true, "1.9");
        assertEquals(List.of("https://store.example/1.9"), urls);

        // With the installed name set to "2.1-beta", forcing "2.1" still adds nothing, so the
        // suffix after the configured version does not count as a difference.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.1-beta";
        check(true, "2.1");
        assertEquals(1, urls.size());
    }
}
