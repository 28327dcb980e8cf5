package com.ixvonix.lib;

import android.os.Bundle;

/** Logs the unlocks of tasks, by the task's name. */
public final class TaskTracker {
    public static final TaskTracker INSTANCE = new TaskTracker();

    private TaskTracker() {
    }

    public static void track(String name) {
        Bundle params = new Bundle();
        params.putString("task", name);
        EventTracker.logEvent(params, "Task_unlock");
    }
}
