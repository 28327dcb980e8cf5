package com.norsalix.art.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import com.ixvonix.lib.h52;
import com.ixvonix.lib.kh1;
import com.ixvonix.lib.wz1;

/**
 * Called lazily by ViewModelLazy. getViewModelStore throws before the activity is attached, so the
 * view model must not be requested earlier.
 */
public final class ViewModelStoreProvider extends h52 implements kh1 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        wz1.e(store, "viewModelStore");
        return store;
    }
}
