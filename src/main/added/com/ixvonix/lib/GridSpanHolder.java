package com.ixvonix.lib;

/**
 * A mutable int shared between a function and the lambdas it starts (Kotlin's Ref.IntRef). The
 * library list reads it as spanCount, the daily month header as count.
 */
public final class GridSpanHolder {
    public int value;

    public int getSpanCount() {
        return value;
    }

    public void setSpanCount(int spanCount) {
        value = spanCount;
    }

    public int getCount() {
        return value;
    }

    public void setCount(int count) {
        value = count;
    }
}
