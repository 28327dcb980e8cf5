package com.norsalix.art.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.ixvonix.lib.h52;
import com.ixvonix.lib.kh1;
import com.ixvonix.lib.wz1;

/**
 * Supplies the activity's default creation extras, read lazily when the view model is first
 * created, so intent extras present at that moment are included.
 */
public final class CreationExtrasProvider extends h52 implements kh1 {
    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        CreationExtras extras = this.activity.getDefaultViewModelCreationExtras();
        wz1.e(extras, "this.defaultViewModelCreationExtras");
        return extras;
    }
}
