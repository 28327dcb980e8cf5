/* Stand-in for Firebase's default-app lookup (a service that can't be had here): the default app. */
package com.ixvonix.lib;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppProvider {
    private FirebaseAppProvider() {
    }

    public static FirebaseApp defaultApp() {
        return FirebaseApp.getInstance();
    }
}
