package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the task-list view models of one list key, and the event screens' event list model. */
class ViewModelFactory(
    private val application: Application,
    private val key: String,
    private val origin: String?,
    private val pageSize: Int = 8,
) : ViewModelProvider.Factory {
    /** An event's list, for no particular origin. */
    constructor(application: Application, key: String) : this(application, key, null)
    /** The event screens' form: no list key. */
    constructor(application: Application) : this(application, "", null)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EventListViewModel::class.java)) {
            return EventListViewModel(application) as T
        }
        if (modelClass.isAssignableFrom(GalleryViewModel::class.java)) {
            return GalleryViewModel(application, key, origin, pageSize) as T
        }
        throw IllegalArgumentException("Unknown view model: " + modelClass.name)
    }
}
