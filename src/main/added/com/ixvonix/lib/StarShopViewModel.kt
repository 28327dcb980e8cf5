/*
 * Pays shop rewards into the user's diamond balance through the app data manager, and builds that
 * view model with the application it needs.
 */
package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The shop's currency: rewards are paid into the user's diamond balance. */
class StarShopViewModel(application: Application) : AndroidViewModel(application) {
    fun addReward(count: Int) = AppDataManager.getInstance(getApplication()).addDiamonds(count)
}

/**
 * Returns a StarShopViewModel whatever class is requested.
 */
class StarShopViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StarShopViewModel(application) as T
}
