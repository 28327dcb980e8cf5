/*
 * Fills the recommended-event card of an EventFragment from its data source and keeps it updated.
 * run stops early when the fragment has no view lifecycle owner or no data source. Otherwise it
 * observes the LiveData from load() with the view's lifecycle, so updates end when the view is
 * destroyed. Each emission with non-null data sets the image, title and banner, records the event
 * by type, points the card's click at that event and logs a tracking event.
 */
package com.norsalix.art.activity.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.ixvonix.lib.EventRepository
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.isAlive
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.EventType

class NewEventPageCoroutine(
    private val eventFragment: EventFragment,
    private val hostActivity: FragmentActivity,
) {

    suspend fun run(){
        val lifecycleOwner = eventFragment.viewLifecycleOwnerLiveData.value
            ?: return
        val dataSource = eventFragment.dataSource
            ?: return
        // If load() returns null, nothing is observed and the card stays unchanged.
        dataSource.load()?.observe(lifecycleOwner) {
            // update recommend event
            val openedEvent = it.data
            if (openedEvent != null) {
                val from: String
                // Only CARD gets "card"; PUZZLE, BADGE and any other type fall to "puzzle", both
                // for the image and for the "from" passed to toEvent and the log.
                if (openedEvent.type == EventType.CARD.type ) {
                    from = "card"
                    eventFragment.recommendImageView?.setImageResource(R.drawable.bg_event_card)
                } else {
                    from = "puzzle"
                    eventFragment.recommendImageView?.setImageResource(R.drawable.bg_event_puzzle)
                }
                eventFragment.recommendTitleTV?.text = openedEvent.name
                // The banner is loaded only while isAlive() reports true for the host, because
                // Glide.with is given the activity.
                if (hostActivity.isAlive() ) {
                    Glide.with(hostActivity).load(openedEvent.banner).into(eventFragment.recommendPreviewIV)
                }
                if (openedEvent.type == EventType.CARD.type ) {
                    // The fragment's dataSource is read again at emission time rather than using
                    // the local captured when run started.
                    if (eventFragment.dataSource != null) {
                        EventRepository.recordCardEvent(openedEvent.id)
                    }
                }else if (openedEvent.type == EventType.PUZZLE.type ){
                    if (eventFragment.dataSource != null) {
                        EventRepository.recordPuzzleEvent(openedEvent.id)
                    }
                }else if (openedEvent.type == EventType.BADGE.type && eventFragment.dataSource != null){
                    EventRepository.recordBadgeEvent(openedEvent.id)
                }
                // Each emission replaces the previous listener, so a click opens the most recently
                // emitted event.
                eventFragment.clRecommendEventContainer.setOnClickListener {
                    eventFragment.toEvent(openedEvent, from)
                }
                // "from" is always "recommend" here, while "type" carries the card or puzzle value
                // chosen above.
                EventTracker.logEventWithParams(Bundle().apply {
                    putString("eventKey", openedEvent.id)
                    putString("from", "recommend")
                    putString("type",from)
                }, "EventPage_Event_onCreate")
            }
        }
    }
}
