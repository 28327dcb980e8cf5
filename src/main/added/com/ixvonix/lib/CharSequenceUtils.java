package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's CharSequence search (kotlin.text.StringsKt.contains). */
public final class CharSequenceUtils {
    private CharSequenceUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
