package com.ixvonix.lib;

/** The end of a compiled string template: appends the value and the closing character. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String appendAndClose(StringBuilder builder, String value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
