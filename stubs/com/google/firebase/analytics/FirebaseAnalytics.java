/* Stand-in for the Firebase Analytics SDK (a service that can't be had here): keeps the app's calls compiling and running; events and user properties only go to the log. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "user property " + name + " = " + value);
    }

    /** Logs an event by name, with its parameters (may be null). */
    public void a(Bundle params, String name) {
        Log.d(TAG, "event " + name + (params == null ? "" : " " + params));
    }
}
