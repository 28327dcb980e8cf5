package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

/** The decompiled files' second name for Kotlin's null and equality checks (Intrinsics). */
public final class CheckUtils {
    private CheckUtils() {
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
