package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's FunctionAdapter: an object that wraps a function; a returns it. */
public interface FunctionAdapter {
    kotlin.Function<?> a();
}
