package com.ixvonix.lib;

/** Kotlin's string templates as the decompiled files build them (two names for one call). */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return create(start);
    }
}
