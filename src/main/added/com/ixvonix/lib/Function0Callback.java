package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's no-argument function type (kotlin.jvm.functions.Function0). */
public interface Function0Callback<R> extends kotlin.jvm.functions.Function0<R> {
}
