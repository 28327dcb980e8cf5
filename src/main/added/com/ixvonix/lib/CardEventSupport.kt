package com.ixvonix.lib

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** A screen's sound player: on while the screen is shown, off once released; nothing in the app plays through it yet. */
class AudioPlayer {
    var isActive = false

    fun release() {
        isActive = false
    }
}

object AudioPlayers {
    @JvmStatic
    fun createSoundEffectPlayer() = AudioPlayer()

    @JvmStatic
    fun createMusicPlayer() = AudioPlayer()
}

/** The app's key-value stores, one file each. */
enum class DataStoreCategory(val fileName: String) {
    CARD_TEMPLATE_EVENTS("card_template_events"),
}

object DataStoreHelper {
    private fun store(context: Context, category: DataStoreCategory): SharedPreferences =
        context.getSharedPreferences(category.fileName, Context.MODE_PRIVATE)

    fun getInt(context: Context, category: DataStoreCategory, key: String, default: Int? = null): Int =
        store(context, category).getInt(key, default ?: 0)

    /** The stored number (default, else 0, when none), then its every change. */
    fun getIntFlow(context: Context, category: DataStoreCategory, key: String, default: Int?): Flow<Int> = callbackFlow {
        val prefs = store(context, category)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, changed ->
            if (changed == key) trySend(p.getInt(key, default ?: 0))
        }
        trySend(prefs.getInt(key, default ?: 0))
        prefs.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}

/** The card event's unlock coupons held ("prefCardEventUnlockCoupon" of the card events store). */
class CouponViewModel(application: Application) : AndroidViewModel(application) {
    private val couponLimit = MutableLiveData<Int>()

    init {
        viewModelScope.launch {
            DataStoreHelper.getIntFlow(application, DataStoreCategory.CARD_TEMPLATE_EVENTS, "prefCardEventUnlockCoupon", null)
                .collect { couponLimit.value = it }
        }
    }

    fun couponLimitLiveData(): LiveData<Int> = couponLimit
}
