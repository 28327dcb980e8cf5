package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's no-argument function type (kotlin.jvm.functions.Function0). */
@SuppressWarnings("rawtypes")
public interface Function0 extends kotlin.jvm.functions.Function0 {
}
