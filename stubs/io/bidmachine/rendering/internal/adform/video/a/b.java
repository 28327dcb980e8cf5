/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.rendering.internal.adform.video.a;

import android.net.Uri;

public class b {
    public static void a(b player, Uri uri) {
    }
}
