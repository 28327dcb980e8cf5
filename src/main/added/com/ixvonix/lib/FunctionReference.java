package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's function type (kotlin.Function), as a function wrapper hands it out. */
public interface FunctionReference<R> extends kotlin.Function<R> {
}
