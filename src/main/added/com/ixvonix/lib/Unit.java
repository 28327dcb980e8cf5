package com.ixvonix.lib;

/** The decompiled files' name for Kotlin's Unit value; a is INSTANCE under its shortened name. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();
    public static final Unit a = INSTANCE;

    private Unit() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
