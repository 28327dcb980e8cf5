package com.ixvonix.lib;

import android.content.res.Resources;

/** Looks resources up by name, for views a layout may or may not declare. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Returns 0 when no resource of that name and type exists in the package. */
    public static int getIdentifier(Resources resources, String name, String type, String packageName) {
        return resources.getIdentifier(name, type, packageName);
    }
}
