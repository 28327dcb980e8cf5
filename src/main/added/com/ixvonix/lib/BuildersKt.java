package com.ixvonix.lib;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** The decompiled files' names for kotlinx.coroutines' builders: t is launch, d is Job(). */
public final class BuildersKt {
    private BuildersKt() {
    }

    public static CompletableJob d() {
        return JobKt.Job(null);
    }

    /** launch(scope, context, start, block); bit 2 of mask set means start was left at its default. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job t(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, int start, kotlin.jvm.functions.Function2 block, int mask) {
        CoroutineStart coroutineStart = (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start];
        return kotlinx.coroutines.BuildersKt.launch(scope, context, coroutineStart, block);
    }
}
