/* Stand-in for the cloud sync service behind Google sign-in (can't be had here): always signed out. */
package com.ixvonix.lib;

import android.app.Activity;
import android.util.Log;

public final class CloudSyncHelper {
    private static final String TAG = "CloudSyncHelper";

    private CloudSyncHelper() {
    }

    /** Answers of the device-info check that comes before a sync. */
    public interface Callback {
        void onCheckFailed(Throwable error);

        void onReady();

        void onSignInRequested();

        void onSignInCancelled();
    }

    public static boolean isLoggedIn() {
        return false;
    }

    /** Sign-in can't be had: the listener hears a failed sign-in. */
    public static void signIn(Activity activity, AccountHelper.Listener listener, boolean showSplashPage) {
        Log.d(TAG, "sign-in can't be had here");
        listener.onSignInFailed();
    }

    /** Signed out: a sync asks for sign-in first. */
    public static void sync(Activity activity, Callback callback) {
        callback.onSignInRequested();
    }

    public static void updateStatus(Activity activity, String status) {
        Log.d(TAG, "status " + status);
    }

    /** Signed out: the check asks for sign-in. */
    public static void checkDeviceInfo(Activity activity, Callback callback) {
        callback.onSignInRequested();
    }
}
