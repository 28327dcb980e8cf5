package com.ixvonix.lib

import com.norsalix.art.model.BadgeEventInfo

/** The badges: the badge events loaded in this run, by id (BadgeEventInfo's registry). */
object BadgeRepository {
    @JvmField
    val badges: Map<String, BadgeEventInfo> = BadgeEventInfo.events

    /** The store of badge data, made on first read. */
    @JvmField
    val store: Lazy<BadgeStore> = lazy { BadgeStore(badges) }

    /** Ids of badges activated before they were loaded; each is activated when it registers. */
    @JvmField
    val trackedIds: MutableSet<String> = HashSet()

    /** Records a badge id that is not loaded yet (BadgeViewModel's else branch). */
    interface BadgeTracker {
        fun track(badgeId: String)
    }

    @JvmField
    val tracker: BadgeTracker = object : BadgeTracker {
        override fun track(badgeId: String) {
            synchronized(BadgeEventInfo.events) { trackedIds.add(badgeId) }
        }
    }
}

/** The badge data BadgeRepository.store holds. */
class BadgeStore(@JvmField val data: Map<String, BadgeEventInfo>)
