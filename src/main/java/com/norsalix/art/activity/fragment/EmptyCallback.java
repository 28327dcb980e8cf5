/*
 * An UnlockManager callback that accepts any result, null included, and does nothing with it.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.UnlockManager;

import org.jetbrains.annotations.Nullable;

public final class EmptyCallback extends UnlockManager.Callback {
    @Override
    public final void onResult(@Nullable Object t) {
    }
}
