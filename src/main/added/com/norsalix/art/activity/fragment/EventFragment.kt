/*
 * Builds the events page and its data source. EventFragment binds the recommend card's views,
 * creates an EventDataSource and starts NewEventPageCoroutine in the view's lifecycle scope to
 * fill the card. toEvent sends a chosen event to the card, badge or puzzle screen according to its
 * type. EventDataSource.load requests the server list "events" and turns its first entry into an
 * EventItem, which it delivers through LiveData.
 */
package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PagedResult
import com.norsalix.art.activity.BadgeEventActivity
import com.norsalix.art.activity.CardEventActivity
import com.norsalix.art.activity.PuzzleEventActivity
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.EventType
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The events page: its recommend card (NewEventPageCoroutine fills it) opens the recommended event. */
class EventFragment : Fragment() {
    var dataSource: EventDataSource? = null
    var recommendImageView: ImageView? = null
    var recommendTitleTV: TextView? = null
    lateinit var recommendPreviewIV: ImageView
    lateinit var clRecommendEventContainer: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_event, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recommendImageView = view.findViewById(R.id.iv_recommend_event)
        recommendTitleTV = view.findViewById(R.id.tv_recommend_title)
        recommendPreviewIV = view.findViewById(R.id.iv_recommend_preview)
        clRecommendEventContainer = view.findViewById(R.id.cl_recommend_event_container)
        dataSource = EventDataSource()
        // This is launched last, after every view field and dataSource are assigned. The view
        // lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { NewEventPageCoroutine(this@EventFragment, requireActivity()).run() }
    }

    /** Opens the event's own screen by its kind. */
    fun toEvent(event: EventItem, from: String) {
        // requireActivity throws if the fragment is not attached.
        val activity = requireActivity()
        // Any type other than card or badge, including an unknown one, opens the puzzle event
        // screen.
        startActivity(when (event.type) {
            EventType.CARD.type -> CardEventActivity.Launcher.createIntent(activity, event, from)
            EventType.BADGE.type -> BadgeEventActivity.BadgeEventHelper.createIntent(activity, event, from)
            else -> PuzzleEventActivity.IntentFactory.newIntent(activity, event, from)
        })
    }
}

/** The events list (the content server's list "events"); the recommended event is its first entry. */
class EventDataSource {
    /**
     * Each call returns a new LiveData that starts at LOADING. The request runs asynchronously, so
     * its result is delivered later with postValue.
     */
    fun load(): LiveData<PagedResult<EventItem>>? {
        val data = MutableLiveData(PagedResult<EventItem>(LoadState.LOADING))
        RequestManager.instance.getCommonApi().getTaskList("events", 1, 1).enqueue(object : Callback<ResultData<PaintingTaskBriefList>> {
            override fun onResponse(call: Call<ResultData<PaintingTaskBriefList>>, response: Response<ResultData<PaintingTaskBriefList>>) {
                // Only the first entry of the reply is used. A failed response (no body), null
                // data or an empty list all leave brief null and end in ERROR.
                val brief = response.body()?.data?.list?.firstOrNull()
                if (brief == null) {
                    data.postValue(PagedResult(LoadState.ERROR))
                    return
                }
                // Only id, name, banner (taken from the preview) and type are copied; the other
                // EventItem fields keep their defaults.
                val event = EventItem().apply {
                    id = brief.id
                    name = brief.name
                    banner = brief.preview
                    type = brief.taskType
                }
                data.postValue(PagedResult(LoadState.SUCCESS, event))
            }

            // Network and conversion failures also end in ERROR, and the Throwable is dropped.
            override fun onFailure(call: Call<ResultData<PaintingTaskBriefList>>, t: Throwable) {
                data.postValue(PagedResult(LoadState.ERROR))
            }
        })
        return data
    }
}
