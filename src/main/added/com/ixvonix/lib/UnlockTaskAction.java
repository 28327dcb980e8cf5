/*
 * Implements Kotlin's Function0 by extending Lambda with arity 0, so Kotlin callers can run it as
 * a no-argument function; the four values given to the constructor are all the state that invoke
 * uses.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import com.norsalix.art.activity.fragment.DiscoverFragment;
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/** Runs once the discover page's task ad has been watched: opens the task's detail dialog, then the action. */
public final class UnlockTaskAction extends Lambda implements Function0 {
    public final DiscoverFragment fragment;
    public final PaintingTaskBrief brief;
    public final String from;
    public final Function0 action;

    public UnlockTaskAction(DiscoverFragment fragment, PaintingTaskBrief brief, String from, Function0 action) {
        super(0);
        this.fragment = fragment;
        this.brief = brief;
        this.from = from;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // The dialog is shown only while the fragment is attached, because getChildFragmentManager
        // throws on a detached fragment; the event log and the action still run either way.
        if (fragment.isAdded()) {
            TaskDetailDialogFragment.Factory.newInstance(brief.getId(), brief).show(fragment.getChildFragmentManager(), "task_detail_dialog");
        }
        Bundle params = new Bundle();
        params.putString("from", from);
        EventTracker.logEventWithParams(params, "Discover_Task_Unlock");
        action.invoke();
        // Function0 must return a value, so the Unit singleton stands in for no result.
        return Unit.INSTANCE;
    }
}
