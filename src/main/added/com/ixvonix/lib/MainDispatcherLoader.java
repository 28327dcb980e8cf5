package com.ixvonix.lib;

import kotlinx.coroutines.MainCoroutineDispatcher;

/** The decompiled files' name for kotlinx.coroutines' main dispatcher loader; a is Dispatchers.Main. */
public final class MainDispatcherLoader {
    public static final MainCoroutineDispatcher a = kotlinx.coroutines.Dispatchers.getMain();

    private MainDispatcherLoader() {
    }
}
