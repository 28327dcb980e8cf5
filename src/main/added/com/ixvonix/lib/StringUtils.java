package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's string checks (kotlin.text.StringsKt). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || kotlin.text.StringsKt.isBlank(text);
    }

    /** A StringBuilder that starts with the given text. */
    /** A builder that starts with the given text. */
    public static StringBuilder concat(String start) {
        return new StringBuilder(start);
    }

    /** A builder holding the five parts one after another. */
    public static StringBuilder concat(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** Replaces every occurrence of oldValue in text by newValue. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** The characters from range.first to range.last, both included. */
    public static String substring(String text, IndexRange range) {
        return text.substring(range.first, range.last + 1);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Kotlin's CharSequence.split(vararg delimiters). */
    public static java.util.List<String> split(CharSequence text, String[] delimiters) {
        return StringSplitter.split(text, delimiters);
    }
}
