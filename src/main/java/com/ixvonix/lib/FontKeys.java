package com.ixvonix.lib;

public final class FontKeys {
    /**
     * Field names in the order m32.a.a receives them.
     */
    public static final m32.a FONT_FIELD_NAMES = m32.a.a("fFamily", "fName", "fStyle", "ascent");
}
