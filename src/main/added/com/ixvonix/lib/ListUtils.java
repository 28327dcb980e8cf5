package com.ixvonix.lib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** The decompiled files' name for Kotlin's collection helpers (kotlin.collections). */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> ArrayList<T> toMutableList(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    /** The element at index, or null when the index is outside the list. */
    public static <T> T getOrNull(int index, List<? extends T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T first(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    /** A new list of the elements in the comparator's order (stable). */
    public static <T> List<T> sortedWith(Comparator comparator, Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.sortedWith((Iterable<T>) iterable, (Comparator<T>) comparator);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    /** The first element, or null when the list is empty. */
    public static <T> T firstOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** Kotlin's Iterable.contains: whether an element equals the given one (null matches null). */
    public static boolean contains(Iterable<?> items, Object element) {
        for (Object item : items) {
            if (java.util.Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    /** The last element, or null when the list is empty. */
    public static <T> T lastOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
