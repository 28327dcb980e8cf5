/*
 * Gives the fragment-scoped instance of a view model type, made by the fragment's default factory
 * on first request and reused afterwards.
 */
package com.ixvonix.lib;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** View models scoped to a fragment. */
public final class ViewModelUtils {
    private ViewModelUtils() {
    }

    public static <T extends ViewModel> T getViewModel(Class<T> type, Fragment owner) {
        return new ViewModelProvider(owner).get(type);
    }
}
