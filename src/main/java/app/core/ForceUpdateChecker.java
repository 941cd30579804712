/*
 * Decides whether the installed app must be updated, using values held by Firebase Remote Config.
 * A `Builder` gathers a context and an optional listener, then either returns a checker or builds
 * one and runs `check` at once. `check` reads the force flag, the required version string and the
 * update link. It calls the listener with the link when the flag is set and the installed version
 * differs. Only values already active in the remote config are read, so nothing is fetched here.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {

    public static final String TAG = "d";
    public Context context;
    public OnUpdateRequiredListener listener;
    /**
     * Remote Config keys: a boolean switch, the exact required version string, and the link passed
     * to the listener.
     */
    public static final String KEY_FORCE_UPDATE_APP             = "force_update_app";
    public static final String KEY_FORCE_CURRENT_VERSION = "force_current_version_update";
    public static final String KEY_FORCE_LINK   = "force_link_to_update";


    public interface OnUpdateRequiredListener {
        void onUpdateRequired(String url);
    }

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(@NonNull Context context, OnUpdateRequiredListener onUpdateRequiredListener) {
        this.context = context;
        this.listener = onUpdateRequiredListener;
    }

    /**
     * Any difference triggers the listener, so an installed version newer than the configured one
     * also counts as requiring an update.
     */
    public void check() {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            if (remoteConfig.getBoolean(KEY_FORCE_UPDATE_APP)) {
                String currentVersion   = remoteConfig.getString(KEY_FORCE_CURRENT_VERSION);
                String appVersion       = getAppVersion(context);
                String updateUrl        = remoteConfig.getString(KEY_FORCE_LINK);

                // `TextUtils.equals` is null-tolerant. If the package lookup fails, the empty
                // version never equals a non-empty configured version, so the update is requested.
                if (!TextUtils.equals(currentVersion, appVersion) && listener != null){
                    listener.onUpdateRequired(updateUrl);

                }

            }

    }

    /**
     * Returns an empty string and logs the error if the package is not found.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Removes letters and hyphens so suffixed names compare by their digits, e.g.
            // "2.1-beta" becomes "2.1".
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }


    public static class Builder {

        public Context context;
        public OnUpdateRequiredListener onUpdateRequiredListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateRequiredListener onUpdateRequiredListener) {
            this.onUpdateRequiredListener = onUpdateRequiredListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateRequiredListener);
        }

        /**
         * Shortcut for `build()` followed by `check()`; the checker is returned so the caller can
         * keep it.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

}
