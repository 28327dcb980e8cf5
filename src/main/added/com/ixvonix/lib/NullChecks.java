package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

/** Another name the decompiled files give Kotlin's null checks; it hands them on to Intrinsics. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
