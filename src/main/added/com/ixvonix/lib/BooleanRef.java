package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's captured boolean (kotlin.jvm.internal.Ref.BooleanRef). */
public final class BooleanRef {
    public boolean element;
}
