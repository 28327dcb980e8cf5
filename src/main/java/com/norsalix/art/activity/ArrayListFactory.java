/*
 * A stateless Kotlin zero-argument function whose invoke returns a new empty ArrayList on each
 * call, shared through INSTANCE as a list supplier.
 */
package com.norsalix.art.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ArrayListFactory extends Lambda implements Function0 {
    public static final ArrayListFactory INSTANCE;

    static {
        INSTANCE = new ArrayListFactory();
    }

    public ArrayListFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList();
    }
}
