package com.ixvonix.lib;

/** A mutable int shared between a function and the lambdas it starts (Kotlin's Ref.IntRef). */
public final class GridSpanHolder {
    public int value;
}
