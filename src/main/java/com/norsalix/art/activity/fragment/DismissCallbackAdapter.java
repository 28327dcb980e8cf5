/*
 * Lets a Kotlin no-argument function serve as BaseDialogFragment's dismiss listener: each
 * onDismiss call runs the stored action and drops its Unit result.
 */
package com.norsalix.art.activity.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DismissCallbackAdapter implements BaseDialogFragment.OnDismissListener {

    public final Function0<Unit> action;

    public DismissCallbackAdapter(Function0<Unit> action) {
        this.action = action;
    }

    @Override  // com.norsalix.art.activity.fragment.BaseDialogFragment$OnDismissListener
    public final void onDismiss() {
        action.invoke();
    }
}
