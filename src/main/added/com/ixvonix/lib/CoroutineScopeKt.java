package com.ixvonix.lib;

import kotlin.coroutines.CoroutineContext;

/** The decompiled files' name for kotlinx.coroutines.CoroutineScopeKt; a is CoroutineScope(context). */
public final class CoroutineScopeKt {
    private CoroutineScopeKt() {
    }

    public static ContextScope a(CoroutineContext context) {
        return new ContextScope(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }
}
