package com.ixvonix.lib;

import java.util.List;

/** The decompiled files' name for Kotlin's listOf / mutableListOf of an array. */
public final class ListFactory {
    private ListFactory() {
    }

    public static <T> List<T> listOf(T[] items) {
        return kotlin.collections.CollectionsKt.listOf(items);
    }

    /** Kotlin's listOf of one item. */
    public static <T> List<T> singleItemList(T item) {
        return kotlin.collections.CollectionsKt.listOf(item);
    }

    public static <T> List<T> mutableListOf(T[] items) {
        return kotlin.collections.CollectionsKt.mutableListOf(items);
    }
}
