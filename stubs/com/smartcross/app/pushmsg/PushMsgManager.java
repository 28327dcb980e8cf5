/* Stand-in for the SmartCross push SDK (a service that can't be had here): keeps the app's calls compiling and running; it sends and shows no pushes. */
package com.smartcross.app.pushmsg;

import android.os.Bundle;
import android.util.Log;

public class PushMsgManager {
    private static final String TAG = "PushMsgManager";

    /** Push actions are only logged here. */
    public static void onAction(String action, Bundle data) {
        Log.d(TAG, "onAction " + action);
    }
}
