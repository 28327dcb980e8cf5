package com.ixvonix.lib;

/**
 * The decompiled files' name for Kotlin's two-argument function type (kotlin.jvm.functions.Function2),
 * over Object so that suspend lambdas (kotlin.Function of Object) can implement it.
 */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
