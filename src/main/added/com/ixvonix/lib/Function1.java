package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's one-argument function type, used raw. */
@SuppressWarnings("rawtypes")
public interface Function1 extends kotlin.jvm.functions.Function1 {
}
