/*
 * Holds a screen's rewarded-video state as integer LiveData; the factory is how the view model
 * gets its Application.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The state of a screen's rewarded video, observed by the screen. */
class VideoAdViewModel(application: Application) : AndroidViewModel(application) {
    val state = MutableLiveData<Int>()

    fun updateState(value: Int) {
        // Setting value must happen on the main thread, and observers get the new state at once.
        state.value = value
    }
}

class VideoAdViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VideoAdViewModel(application) as T
}
