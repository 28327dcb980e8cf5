package com.ixvonix.lib;

import java.util.List;

/** The decompiled files' name for Kotlin's Array.toList (kotlin.collections.ArraysKt). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> toList(T[] items) {
        return kotlin.collections.ArraysKt.toList(items);
    }
}
