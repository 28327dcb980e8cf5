/*
 * Sorts briefs by the Long timestamp mapped to each brief's exact id, passing the second brief's
 * time first to CompareUtils.compareValues so later times sort earlier; PaintingTaskDataSource
 * uses it for the gifts-only list.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

// Orders briefs by their mapped time, latest first
public final class GiftOrderComparator<T> implements Comparator {

    public final Map map;

    public GiftOrderComparator(LinkedHashMap linkedHashMap) {
        this.map = linkedHashMap;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return CompareUtils.compareValues((Long) this.map.get(((PaintingTaskBrief) obj2).getId()), (Long) this.map.get(((PaintingTaskBrief) obj).getId()));
    }
}
