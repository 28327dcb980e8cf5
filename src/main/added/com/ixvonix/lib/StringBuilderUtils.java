package com.ixvonix.lib;

/** Kotlin's string templates as the decompiled files build them. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
