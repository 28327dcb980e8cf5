/* Stand-in for Firebase Cloud Messaging (a service that can't be had here): the push token is never had, so its task never succeeds. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /** The push token's task. */
    public Task<String> c() {
        return new Task<String>() {
        };
    }
}
