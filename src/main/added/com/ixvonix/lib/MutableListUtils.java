/*
 * Sorts a list in place with the comparator cast to the element type; lists of zero or one element
 * are left untouched.
 */
package com.ixvonix.lib;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Kotlin's MutableList.sortWith. */
public final class MutableListUtils {
    private MutableListUtils() {
    }

    public static <T> void sortWith(List<T> list, Comparator comparator) {
        if (list.size() > 1) {
            Collections.sort(list, (Comparator<T>) comparator);
        }
    }
}
