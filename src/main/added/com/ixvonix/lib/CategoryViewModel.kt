/*
 * Loads the first page of one category's task list once per view model and exposes it as LiveData.
 * The factories pass the category id or key as a constructor argument. Null in the LiveData means
 * the request failed or the response had no data.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.model.PaintingTaskBriefList
import com.norsalix.art.request.CommonApi
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The first page of one category's tasks, asked of the content server on first use. */
open class CategoryViewModel(application: Application, private val categoryId: String) : AndroidViewModel(application) {
    private var data: MutableLiveData<PaintingTaskBriefList?>? = null

    fun getCategoryData(): LiveData<PaintingTaskBriefList?> {
        // Later calls return the same LiveData, so each view model sends the request at most once,
        // even when that request failed and posted null.
        data?.let { return it }
        val live = MutableLiveData<PaintingTaskBriefList?>()
        // The LiveData is stored before the request is enqueued, so a call made while the request
        // is pending reuses it instead of sending another.
        data = live
        CommonApi.DefaultImpls.getTaskList(RequestManager.instance.getCommonApi(), categoryId, 1, PAGE_SIZE)
            .enqueue(object : Callback<ResultData<PaintingTaskBriefList>> {
                override fun onResponse(call: Call<ResultData<PaintingTaskBriefList>>, response: Response<ResultData<PaintingTaskBriefList>>) {
                    // A response without a body, such as an error status, posts null, the same as
                    // a failure does.
                    live.postValue(response.body()?.data)
                }

                override fun onFailure(call: Call<ResultData<PaintingTaskBriefList>>, t: Throwable) {
                    live.postValue(null)
                }
            })
        return live
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * modelClass is never checked: create always builds a CategoryViewModel and casts it to T.
 */
class CategoryViewModelFactory(private val application: Application, private val categoryId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryViewModel(application, categoryId) as T
}

/** The older "today" banner's data: the first page of its task list. */
class LegacyTodayViewModel(application: Application, key: String) : CategoryViewModel(application, key) {
    fun getTodayData(): LiveData<PaintingTaskBriefList?> = getCategoryData()
}

class LegacyTodayViewModelFactory(private val application: Application, private val key: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LegacyTodayViewModel(application, key) as T
}
