package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.model.ExecuteStatus
import java.util.concurrent.Executors

/** The My works tab's count of finished pictures, read from the stored execute states. */
class MyWorksViewModel(application: Application) : AndroidViewModel(application) {
    private val doneCount = MutableLiveData<Int>()

    init {
        reload()
    }

    fun getLiveData(): LiveData<Int> = doneCount

    /** Counts the Done states off the main thread and posts the count. */
    fun reload() {
        worker.execute { doneCount.postValue(ExecuteStateRepository.findByStatus(ExecuteStatus.Done).size) }
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor()
    }
}

/** type is the decompiled call's page type; the model is the same for each. */
class MyWorksViewModelFactory(private val application: Application, private val type: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MyWorksViewModel(application) as T
}

/** Cloud sync state of the signed-in account and the time of its next sync. */
class SyncViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val syncState: Lazy<MutableLiveData<String>> = lazy { MutableLiveData<String>() }

    @JvmField
    val nextSyncTime: Lazy<MutableLiveData<String>> = lazy { MutableLiveData<String>() }
}

class SyncViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SyncViewModel(application) as T
}
