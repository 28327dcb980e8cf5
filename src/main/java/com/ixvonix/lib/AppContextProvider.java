/*
 * Zero-argument Kotlin function, shared through INSTANCE, whose invoke resolves
 * BadgeRepository.store's lazy value and returns that BadgeStore's data field.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AppContextProvider extends Lambda implements Function0 {
    public static final AppContextProvider INSTANCE = new AppContextProvider();

    public AppContextProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ((BadgeStore) BadgeRepository.store.getValue()).data;
    }
}
