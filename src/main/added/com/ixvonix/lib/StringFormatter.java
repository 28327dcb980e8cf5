package com.ixvonix.lib;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/** Kotlin's String.format(format, *args) as the decompiled files call it. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** Formats the first count of args; message names the call for the null check. */
    public static String format(Object[] args, int count, String format, String message) {
        String result = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }
}
