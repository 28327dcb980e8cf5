package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The ids of the tasks an activity is opening right now; its event dialogs ignore taps on them. */
class ProcessingTaskSetViewModel : ViewModel() {
    val processingTaskSet = MutableLiveData<Set<String>>(emptySet())

    /** The same set, under the name some dialogs read it by. */
    val processingTaskIds: LiveData<Set<String>> get() = processingTaskSet
}
