/*
 * Zero-argument function that calls its owner producer and returns that owner's ViewModelStore;
 * CalendarDialog gives it a FragmentProvider, so the store is the dialog fragment's.
 */
package com.ixvonix.lib;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    @Override
    public Object invoke() {
        // A producer result that is not a ViewModelStoreOwner fails this cast.
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProducer(FragmentProvider ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
