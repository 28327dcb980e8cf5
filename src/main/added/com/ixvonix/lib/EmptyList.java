package com.ixvonix.lib;

import java.util.List;

/** The decompiled files' name for Kotlin's empty list; b is its instance. */
public final class EmptyList {
    public static final List<Object> b = kotlin.collections.CollectionsKt.emptyList();

    private EmptyList() {
    }
}
