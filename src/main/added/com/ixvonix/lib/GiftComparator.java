/*
 * Sorts gifts by timestamp with the latest first, by comparing the second gift's time with the
 * first's. For example, 200 sorts before 100.
 */
package com.ixvonix.lib;

import com.norsalix.art.database.entity.Gift;

import java.util.Comparator;

/** Orders gifts latest first. */
public final class GiftComparator<T> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        return Long.compare(((Gift) second).timestamp, ((Gift) first).timestamp);
    }
}
