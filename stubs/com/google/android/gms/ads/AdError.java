/* Stand-in for the Google Mobile Ads SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
