/* Stand-in for the sign-in service (can't be had here): sign-in is off and answers signed out. */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class LoginHelper {
    public static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static boolean isLoginEnabled() {
        return false;
    }

    public static void startLogin(Activity activity, String source) {
        Log.d("LoginHelper", "sign-in can't be had here; source " + source);
    }
}
