/* Stand-in for Firebase Auth (sign-in can't be had here): no user is ever signed in. */
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user; always null here. */
    public final FirebaseUser f = null;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
