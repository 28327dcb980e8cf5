/*
 * A pair compared by value: pairs are equal when both elements match under Objects.equals, nulls
 * included, and hashCode combines both elements, so equal pairs hash alike.
 */
package com.ixvonix.lib;

/** A pair of values with public fields, as the decompiled files read them. */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pair && java.util.Objects.equals(first, ((Pair<?, ?>) other).first)
                && java.util.Objects.equals(second, ((Pair<?, ?>) other).second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(first, second);
    }

    @Override
    public String toString() {
        // Prints as (first, second), for example (1, null).
        return "(" + first + ", " + second + ")";
    }
}
