/*
 * Coroutine body that is launched after a diamond or ad-ticket payment succeeds. It asks
 * UnlockTaskViewModel to unlock the brief's task with the source "diamond". create builds a fresh
 * instance holding the same fragment and brief, invoke chains create into invokeSuspend, and
 * invokeSuspend finishes without suspending.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.Continuation;
import com.ixvonix.lib.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.ixvonix.lib.DebugMetadata;
import com.ixvonix.lib.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import com.ixvonix.lib.SuspendLambda;
import kotlin.Unit;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.model.PaintingTaskBrief;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c =
        "com.norsalix.art.activity.fragment.BadgeQuestDetailFragment$taskClickListener$1$showRewardLoadingDialog$1$onConsumeDiamond$1", f = "BadgeQuestDetailFragment.kt", l = {}, m = "invokeSuspend")
public final class DiamondUnlockCoroutine extends SuspendLambda implements Function2 {
    public final BadgeQuestDetailFragment fragment;
    public final PaintingTaskBrief brief;

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DiamondUnlockCoroutine(fragment, brief, (Continuation) continuation);
    }


    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DiamondUnlockCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any unlock work is done.
        ResultKt.throwOnFailure(result);
        // The fragment's unlockTaskViewModel must already be set. If it is null, this throws
        // UninitializedPropertyAccessException naming it, and nothing is unlocked.
        if (fragment.unlockTaskViewModel != null) {
            UnlockTaskViewModel.unlockTask(brief.getId(), "diamond");
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("unlockTaskViewModel");
            throw null;
        }
    }

   public DiamondUnlockCoroutine(BadgeQuestDetailFragment fragment, PaintingTaskBrief brief, Continuation<? super DiamondUnlockCoroutine> completion) {
        // The arity 2 matches Function2, whose two arguments are the scope and the continuation
        // passed to invoke.
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.brief = brief;
    }
}
