package com.ixvonix.lib;

/** The decompiled files' name for kotlin.ResultKt; b is throwOnFailure. */
public final class ResultKt {
    private ResultKt() {
    }

    public static void b(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Kotlin's throwOnFailure: rethrows the failure a result holds. */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
