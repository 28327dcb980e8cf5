package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The pictures a promotion screen shows in its banner. The list stays unset until a task source
 * posts one (none is joined yet), so observers are not called before there is something to show.
 */
class PromotionViewModel : ViewModel() {
    private val tasks = MutableLiveData<List<Any>>()

    fun getTasks(): LiveData<List<Any>> = tasks
}
