package com.ixvonix.lib;

import kotlin.reflect.KClass;

/** The decompiled files' name for kotlin.jvm.internal.Reflection; a is getOrCreateKotlinClass. */
public final class Reflection {
    private Reflection() {
    }

    public static KClass a(Class<?> type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
    }
}
