/* Stand-in for the Google sign-in account (can't be had here): signed out, no account name. */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class AccountHelper {
    private AccountHelper() {
    }

    public interface Listener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static String getAccountName(Context context) {
        return null;
    }

    /** No sign-in result can be read here: the listener hears a failure. */
    public static void handleResult(Activity activity, Intent data, Listener listener) {
        listener.onSignInFailed();
    }
}
