/*
 * Shows a short message reporting how many kilobytes the cache clearing freed. It holds the same
 * SettingsActivity and GridSpanHolder that ClearCacheJob filled, and that job hands it the main
 * dispatcher once all deletions are done.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.Continuation;
import com.ixvonix.lib.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.ixvonix.lib.DebugMetadata;
import com.ixvonix.lib.Function2;
import com.ixvonix.lib.GridSpanHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import com.ixvonix.lib.SuspendLambda;
import com.ixvonix.lib.ToastUtils;
import kotlin.Unit;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.norsalix.art.activity.SettingsActivity$clearCache$1$3", f = "SettingsActivity.kt", l = {}, m = "invokeSuspend")
public final class ClearCacheToastJob extends SuspendLambda implements Function2 {
    public final SettingsActivity settings;
    public final GridSpanHolder sizeHolder;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance for the continuation, and its body then runs at once with
        // Unit.
        return ((ClearCacheToastJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons dc = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int duration = ToastUtils.SHORT;
        SettingsActivity activity = settings;
        // The holder's value is boxed as the only format argument of the message string, so a
        // total of 2048 is inserted as 2048.
        String string = activity.getResources().getString(R.string.settings_clear_cache_message, new Object[]{new Integer(sizeHolder.value)});
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026cache_message, clearSize)");
        // The toast uses the activity as its context and is shown straight away.
        ToastUtils.Companion.makeText(activity, string, 0, 0).show();
        return Unit.INSTANCE;
    }

    public ClearCacheToastJob(SettingsActivity settings2, GridSpanHolder kn, Continuation<? super ClearCacheToastJob> cb) {
        super(2, (Continuation) cb);
        settings = settings2;
        sizeHolder = kn;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> cb) {
        return (Continuation<Unit>) (Continuation) new ClearCacheToastJob(settings, sizeHolder, (Continuation) cb);
    }
}
