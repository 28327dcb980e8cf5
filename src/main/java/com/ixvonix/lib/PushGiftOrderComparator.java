/*
 * Sorts push-gift briefs by the Long updated time mapped to each brief's exact id, passing the
 * second brief's time first so later times sort earlier; PaintingTaskDataSource builds the map
 * from push_gift_info rows.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

// Orders briefs by their mapped time, latest first
public final class PushGiftOrderComparator<T> implements Comparator {
    public final Map map;

    public PushGiftOrderComparator(LinkedHashMap linkedHashMap) {
        this.map = linkedHashMap;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return CompareUtils.compareValues((Long) this.map.get(((PaintingTaskBrief) obj2).getId()), (Long) this.map.get(((PaintingTaskBrief) obj).getId()));
    }
}
