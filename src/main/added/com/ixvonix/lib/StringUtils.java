package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's string checks (kotlin.text.StringsKt). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || kotlin.text.StringsKt.isBlank(text);
    }

    /** The characters from range.first to range.last, both included. */
    public static String substring(String text, IndexRange range) {
        return text.substring(range.first, range.last + 1);
    }
}
