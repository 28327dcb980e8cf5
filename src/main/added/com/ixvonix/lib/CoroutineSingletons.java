package com.ixvonix.lib;

/** The decompiled files' name for kotlin.coroutines.intrinsics.CoroutineSingletons: the suspended marker. */
public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private CoroutineSingletons() {
    }
}
