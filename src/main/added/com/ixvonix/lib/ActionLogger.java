package com.ixvonix.lib;

import android.content.Context;
import android.os.Bundle;

/** Logs what the player did with a task (open, unlock...) and from which screen (source id). */
public final class ActionLogger {
    private ActionLogger() {
    }

    public static void log(Context context, String action, boolean byAd, int source) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putBoolean("ad", byAd);
        params.putInt("source", source);
        EventTracker.logEvent(params, "Task_action");
    }
}
