/*
 * Adds hints to the user's balance through AppDataManager. The factory builds this model.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The user's hint balance. */
class HintViewModel(application: Application) : AndroidViewModel(application) {
    fun add(count: Int) = AppDataManager.getInstance(getApplication()).addHints(count)

    /**
     * addHints is a second name for add and gives the same result.
     */
    fun addHints(count: Int) = add(count)
}

/**
 * create ignores modelClass and always builds a HintViewModel with the stored application.
 */
class HintViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HintViewModel(application) as T
}
