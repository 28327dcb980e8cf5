package com.ixvonix.lib;

/** The decompiled files' name for kotlin.collections' collectionSizeOrDefault. */
public final class CollectionsHelper {
    private CollectionsHelper() {
    }

    /** The size of a collection, else the given default (for an iterable of unknown size). */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.y(iterable, defaultSize);
    }
}
