package com.ixvonix.lib;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class FontKeys {
    /**
     * Field names in the order JsonReader.Options.of receives them.
     */
    public static final JsonReader.Options FONT_FIELD_NAMES = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
