package com.ixvonix.lib;

/** An index range, both ends included (Kotlin's IntRange). */
public final class IndexRange {
    public final int first;
    public final int last;

    public IndexRange(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
