package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The user's diamond balance (AppDataManager), as live data for the screens that show it. */
class DiamondViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val diamondCount = MutableLiveData(AppDataManager.getInstance(application).diamonds)

    /** Takes count diamonds from the balance; false (balance kept) when it holds fewer. */
    fun consumeDiamonds(count: Int): Boolean {
        if (AppDataManager.getInstance(getApplication()).diamonds < count) return false
        addDiamonds(-count)
        return true
    }

    fun addDiamonds(count: Int) {
        val data = AppDataManager.getInstance(getApplication())
        data.addDiamonds(count)
        diamondCount.value = data.diamonds
    }

    /** Whether the balance holds count diamonds. */
    fun hasEnoughDiamonds(count: Int): Boolean = AppDataManager.getInstance(getApplication()).diamonds >= count
}

class DiamondViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DiamondViewModel(application) as T
}
