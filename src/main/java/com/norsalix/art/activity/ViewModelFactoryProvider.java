package com.norsalix.art.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonix.lib.h52;
import com.ixvonix.lib.kh1;
import com.ixvonix.lib.wz1;

/**
 * Supplies the activity's default view model factory to ViewModelLazy when the view model is first
 * requested.
 */
public final class ViewModelFactoryProvider extends h52 implements kh1 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        wz1.e(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
