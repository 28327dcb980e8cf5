package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The user's ad tickets (ad cards): each one stands in for watching a rewarded ad. The count is
 * kept in the preference prefAdTicketCount.
 */
class AdTicketViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val ticketCount = MutableLiveData(PreferenceUtils.getInt(application, 0, KEY))

    /** TRUE while a ticket may not be offered; unset until its owner decides. */
    @JvmField
    val adTicketAvailable = MutableLiveData<Boolean>()

    /** The count as a lazily made LiveData, for observers that take it that way. */
    @JvmField
    val liveData: Lazy<LiveData<Int>> = lazy { ticketCount }

    fun add(count: Int) {
        val total = PreferenceUtils.getInt(getApplication(), 0, KEY) + count
        PreferenceUtils.putInt(getApplication(), total, KEY)
        ticketCount.value = total
    }

    /** Uses one ticket; false (none used) when there is none. */
    fun tryUseTicket(): Boolean {
        if (PreferenceUtils.getInt(getApplication(), 0, KEY) < 1) return false
        add(-1)
        return true
    }
    /** Whether the player holds an ad ticket. */
    fun hasTickets(): Boolean = PreferenceUtils.getInt(getApplication(), 0, KEY) > 0

    companion object {
        const val KEY = "prefAdTicketCount"
    }
}

class AdTicketViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AdTicketViewModel(application) as T
}
