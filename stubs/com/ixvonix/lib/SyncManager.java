/* Stand-in for the cloud sync (a service that can't be had here; sign-in answers signed out): a changed kind of data is only logged, nothing is synced. */
package com.ixvonix.lib;

import android.content.Context;
import android.util.Log;

public final class SyncManager {
    private SyncManager() {
    }

    /** Marks the kind of data (for example "type_shared_preference") as changed since the last sync. */
    public static void markChanged(Context context, String type) {
        Log.d("SyncManager", "changed: " + type);
    }
}
