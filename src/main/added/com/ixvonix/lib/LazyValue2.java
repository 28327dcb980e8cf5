package com.ixvonix.lib;

/** The decompiled files' name for a Kotlin lazy value (kotlin.Lazy). */
public interface LazyValue2<T> extends kotlin.Lazy<T> {
}
