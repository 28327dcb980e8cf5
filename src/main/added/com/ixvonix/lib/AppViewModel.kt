package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.activity.FirebaseManager

/** The app's screen-wide model: asks for a debug panel by its trigger number. */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /** Hands the trigger on to the app's trigger, which the panels watch. */
    fun updateTrigger(trigger: Int) = FirebaseManager.getInstance().updateTrigger.postValue(trigger)
}

class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AppViewModel(application) as T
}
