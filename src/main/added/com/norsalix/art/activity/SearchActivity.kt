/*
 * Sends the typed query to the content server and lists the returned briefs. The IME search action
 * or a tapped suggestion calls search, which trims the query, records it in lastKeyword, flags the
 * adapter as searching and enqueues the request. Success and failure both call show, which moves
 * to the main thread, caches the briefs in TaskRepository and updates the adapter only if the
 * keyword is still the latest one.
 */
package com.norsalix.art.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvonix.lib.TabletHelper
import com.ixvonix.lib.TaskRepository
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.norsalix.art.view.SearchAdapter
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The search screen: a typed query is sent to the content server and SearchAdapter lists the tasks found. */
class SearchActivity : BaseActivity() {
    lateinit var etSearch: EditText
    lateinit var rvSearch: RecyclerView
    lateinit var adapter: SearchAdapter
    /**
     * The latest keyword sent. If the user searches "cat" and then "dog", and the "cat" reply
     * arrives last, show sees "cat" != "dog" and leaves the list alone.
     */
    private var lastKeyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        etSearch = findViewById(R.id.et_search)
        rvSearch = findViewById(R.id.rv_search)
        adapter = SearchAdapter(this, ArrayList(), SearchItemListener())
        // The grid is four columns wide on tablets and two on phones.
        rvSearch.layoutManager = GridLayoutManager(this, if (TabletHelper.isTablet(this)) 4 else 2)
        rvSearch.adapter = adapter
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(etSearch.text.toString())
            // Returns true only for the search action, so that event is consumed and any other
            // action gets the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /** Searches the query; a blank query sends nothing. */
    fun search(query: String) {
        val keyword = query.trim()
        // The check runs after trim, so a query of spaces sends nothing and leaves lastKeyword and
        // isSearching as they were.
        if (keyword.isEmpty()) return
        lastKeyword = keyword
        // Only show clears this flag, and only for a reply to the latest keyword.
        adapter.isSearching = true
        RequestManager.instance.getCommonApi().searchTasks(keyword).enqueue(object : Callback<ResultData<PaintingTaskBriefList>> {
            override fun onResponse(call: Call<ResultData<PaintingTaskBriefList>>, response: Response<ResultData<PaintingTaskBriefList>>) {
                // A missing body or data is handled like an empty result.
                show(keyword, response.body()?.data?.fullList ?: emptyList())
            }

            override fun onFailure(call: Call<ResultData<PaintingTaskBriefList>>, t: Throwable) {
                Log.w("SearchActivity", "search failed", t)
                // A failure still calls show, so the searching flag clears and the list empties.
                show(keyword, emptyList())
            }
        })
    }

    /** The answer arrives on the client's thread; the list changes on the main one. */
    private fun show(keyword: String, results: List<PaintingTaskBrief>) = runOnUiThread {
        // Caching runs before the guard, so even a stale or late reply fills TaskRepository.
        results.forEach { TaskRepository.putTaskBrief(it) }
        if (!isDestroyed && keyword == lastKeyword) {
            adapter.isSearching = false
            adapter.setResults(keyword, results, null)
        }
    }

    /** The list's actions: a task opens, a suggested or recent word is searched. */
    inner class SearchItemListener : SearchAdapter.ItemActionListener {
        override fun onSearchFocusChanged(hasFocus: Boolean, oldFocus: View?, newFocus: View?) {
        }

        override fun onTaskClick(task: PaintingTaskBrief) {
            startActivity(PaintingTaskActivity.newIntent(this@SearchActivity, task, "search"))
        }

        override fun onTaskBitmapCaptured(intArray: IntArray, task: PaintingTaskBrief, bitmap: Bitmap, isBlack: Boolean) {
        }

        override fun onTaskPreviewLoaded(task: PaintingTaskBrief, path: String) {
        }

        override fun onRefreshRequested() {
        }

        override fun onQuerySelected(query: String) {
            etSearch.setText(query)
            search(query)
        }

        override fun onClearRecent() {
            adapter.recentQueries.clear()
            // Passes the current query and result lists back in, so the adapter rebuilds its rows
            // with the recent queries now cleared.
            adapter.setResults(adapter.query, adapter.searchResults.toList(), adapter.hotResults.toList())
        }
    }
}
