package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's Ref.ObjectRef: a holder of one value that a lambda reads and writes. */
public final class ErrorState<T> {
    public T value;
}
