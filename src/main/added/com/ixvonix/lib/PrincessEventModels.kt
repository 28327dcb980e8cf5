package com.ixvonix.lib

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Changes of the event's state (hearts, unlocks) made by the screen that hosts the dialog. */
class EventStateViewModel : ViewModel() {
    @JvmField
    val state = MutableLiveData<Any>()
}

/** The hosting screen's data; the dialog redraws its buttons when it changes. */
class ActivityViewModel : ViewModel() {
    private val data = MutableLiveData<Any>()

    fun getData(): MutableLiveData<Any> = data
}
