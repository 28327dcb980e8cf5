package com.ixvonix.lib;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Guards code against its own failures: an object (or class) whose code threw is reported and
 * then blocked, and guarded code returns early for it from then on.
 */
public final class CrashGuard {
    private static final Set<Object> blocked = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isBlocked(Object owner) {
        return blocked.contains(owner);
    }

    public static void report(Object owner, Throwable throwable) {
        blocked.add(owner);
        CrashReporter.logException(throwable);
    }
}
