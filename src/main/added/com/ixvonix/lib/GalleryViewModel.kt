package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList

/**
 * The pictures of gallery galleryId that a store screen shows, pageSize a page, as asked from
 * origin. The result stays unset until a picture source posts one (none is joined yet), so
 * observers are not called before there is something to show.
 */
class GalleryViewModel(application: Application, val galleryId: String, val origin: String, val pageSize: Int) :
    AndroidViewModel(application) {
    private val galleryData = MutableLiveData<PagedResult<PagedList<*>>>()

    fun getGalleryData(): LiveData<PagedResult<PagedList<*>>> = galleryData
}

/** Makes the GalleryViewModel of one gallery. */
class ViewModelFactory(
    private val application: Application,
    private val galleryId: String,
    private val origin: String,
    private val pageSize: Int = 8,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GalleryViewModel(application, galleryId, origin, pageSize) as T
}
