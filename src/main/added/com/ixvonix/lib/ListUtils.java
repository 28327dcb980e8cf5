package com.ixvonix.lib;

import java.util.List;

/** The decompiled files' name for Kotlin's Iterable.toList (kotlin.collections.CollectionsKt). */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
