package com.ixvonix.lib;

import kotlinx.coroutines.CoroutineDispatcher;

/** The decompiled files' names for kotlinx.coroutines.Dispatchers: a is Default, c is IO. */
public final class Dispatchers {
    public static final CoroutineDispatcher a = kotlinx.coroutines.Dispatchers.getDefault();
    public static final CoroutineDispatcher c = kotlinx.coroutines.Dispatchers.getIO();

    // Badge event screen: IO under its full name.
    public static final CoroutineDispatcher IO = c;

    /** Main, under the name the click listeners call it by (xi5.d()). */
    public static CoroutineDispatcher d() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }

    private Dispatchers() {
    }
}
