/* Stand-in for the Google Mobile Ads SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.google.android.gms.ads;

public class AdValue {
}
