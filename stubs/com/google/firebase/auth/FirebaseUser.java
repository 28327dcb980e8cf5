/* Stand-in for a Firebase Auth user (sign-in can't be had here); none is ever made. */
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract Uri getPhotoUrl();
}
