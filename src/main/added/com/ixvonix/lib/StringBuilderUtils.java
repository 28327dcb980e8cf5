package com.ixvonix.lib;

/** String building as compiled string templates use it. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
