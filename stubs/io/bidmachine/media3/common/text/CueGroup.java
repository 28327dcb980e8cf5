/* Stand-in for the BidMachine media player (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.common.text;

import android.os.Bundle;

import io.bidmachine.media3.common.Bundleable;

public class CueGroup implements Bundleable {
    public static CueGroup a(Bundle bundle) {
        return new CueGroup();
    }
}
