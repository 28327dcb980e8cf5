package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's FunctionAdapter: an observer or listener that wraps a function. */
public interface FunctionWrapper extends kotlin.jvm.internal.FunctionAdapter {
}
