package com.ixvonix.lib;

/** Attribute sets read from styles (AppCompat's TextAppearance: index 2 textStyle, 10 fontFamily). */
public final class Styleable {
    public static final int[] TextAppearance = androidx.appcompat.R.styleable.TextAppearance;

    private Styleable() {
    }
}
