package com.ixvonix.lib;

/** Joins paths and works out list positions. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** dir + "/" + name, with no doubled separator. */
    public static String join(String dir, String name) {
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    /** The position after count whole intervals past the header: count * interval + header + offset. */
    public static int computeIndex(int count, int interval, int header, int offset) {
        return count * interval + header + offset;
    }
}
