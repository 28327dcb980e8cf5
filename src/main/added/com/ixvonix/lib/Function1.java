package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's one-argument function type (kotlin.jvm.functions.Function1). */
@SuppressWarnings("rawtypes")
public interface Function1 extends kotlin.jvm.functions.Function1, FunctionReference {
}
