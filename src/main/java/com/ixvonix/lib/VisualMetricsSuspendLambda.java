/*
 * Acts as a two-argument suspend function. create builds a fresh instance bound to the same
 * enclosing object and stores the incoming value in argument. invokeSuspend then casts that value
 * and forwards one of its fields to a member of the enclosing object, finishing without
 * suspending.
 */
package com.ixvonix.lib;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@yi0(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidBaseAd$startListeningToVisualMetricsChanges$2", f = "MraidBaseAd.kt", l = {}, m = "invokeSuspend")
public final class VisualMetricsSuspendLambda extends if4 implements ai1 {
    public Object argument;
    public final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.f this$0;

    public VisualMetricsSuspendLambda(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.f ad, cb0<? super VisualMetricsSuspendLambda> completion) {
        super(2, (cb0) completion);
        this.this$0 = ad;
    }

    @Override
    @NotNull
    public final cb0<du4> create(@Nullable Object value, @NotNull cb0<?> completion) {
        // Each call gets its own instance, so the argument from one call is never shared with
        // another.
        VisualMetricsSuspendLambda lambda = new VisualMetricsSuspendLambda(this.this$0, (cb0) completion);
        lambda.argument = value;
        return (cb0<du4>) (cb0) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The fresh instance runs invokeSuspend at once and returns du4.a as its result.
        return ((VisualMetricsSuspendLambda) (Object) this.create(((t06.a) value), ((cb0) completion))).invokeSuspend(du4.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        dc0 suspended = dc0.COROUTINE_SUSPENDED;
        tq3.b(result);
        t06.a metrics = (t06.a) this.argument;
        this.this$0.m.h(metrics.a);
        return du4.a;
    }
}
