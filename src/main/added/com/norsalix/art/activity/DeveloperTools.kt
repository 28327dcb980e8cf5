package com.norsalix.art.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ixvonix.lib.LocalNotifications
import com.ixvonix.lib.PreferenceUtils
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.fragment.NetworkErrorDialogFragment
import com.norsalix.art.model.EventItem

/** Helpers the developer screen's tools call. */

/** The app's trigger of debug panels: a panel number posted here asks for that panel. */
class FirebaseManager private constructor() {
    val updateTrigger = MutableLiveData<Int>()

    companion object {
        private val instance = FirebaseManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

class Update1sRunnable {
    companion object {
        /** Trigger number of the Firebase panel (0 asks for the ad id). */
        const val KEY_FIREBASE_DIALOG = 1
    }
}

object PushActionObserver {
    const val ACTION_SHOW_DEBUG_INFO = "action_show_debug_info"
}

object ClientPushTrigPoint {
    /** Trigger point of the local push on leaving the developer screen. */
    const val TRIG_POINT_EXIT_DEBUG = 100
}

object PushPrioritizer {
    /** On leaving a screen: posts the local push of that trigger point, then calls done. */
    @JvmStatic
    fun onQuit(context: Context, screen: String, data: Bundle?, trigPoint: Int, done: () -> Unit) {
        LocalNotifications.show(trigPoint)
        done()
    }
}

object NetworkUtilsKt {
    /** Shows the network error dialog; its cancel and retry call the given functions. */
    @JvmStatic
    fun showNetworkErrorDialog(activity: FragmentActivity, onCancel: () -> Unit, onRetry: () -> Unit) {
        NetworkErrorDialogFragment().apply {
            listener = object : NetworkErrorDialogFragment.NetworkErrorListener {
                override fun onCancel() = onCancel()
                override fun onRetry() = onRetry()
            }
        }.show(activity.supportFragmentManager, "network_error")
    }
}

/** Currencies of the app, by their keys. */
object CurrencyType {
    const val HEART = "heart"
    const val COIN = "coin"
    const val VIEW_AD_BUTTON_TICKET = "view_ad_button_ticket"
    const val CARD_EVENT_COUPON = "card_event_coupon"
}

object BenefitsUtils {
    /**
     * Adds an amount of a currency to its stored balance ("prefBenefit_<key>") and logs who granted
     * it. notify: whether the caller wants the grant announced; nothing announces grants yet.
     */
    @JvmStatic
    fun addReward(context: Context, currency: String, amount: Int, notify: Boolean = true, caller: String) {
        val key = "prefBenefit_$currency"
        PreferenceUtils.putInt(context, key, PreferenceUtils.getInt(context, 0, key) + amount)
        Log.d("BenefitsUtils", "$caller added $amount $currency")
    }
}

/** The heart-entry rewards configuration; its test values list the rewards by currency key. */
class HeartEntryModelConfig {
    var testValue = HeartEntryModel()

    class HeartEntryModel {
        var puzzleMap: List<RewardItem>? = null
        var puzzleGroupMap: Map<String, RewardGroup?>? = null
        var packageMap: Map<String, RewardItem?>? = null
        var guideMap: Map<String, GuideReward?>? = null
    }

    class RewardItem {
        var itemMap: Map<String, Int?>? = null
    }

    class RewardGroup {
        var rewardTemplate: List<RewardItem?>? = null
    }

    class GuideReward {
        var rewardTemplate: List<Map<String, Int?>?>? = null
    }
}

object EasterEggUtils {
    /** Adds to the stored count of easter eggs. */
    @JvmStatic
    fun addCount(context: Context, count: Int) {
        PreferenceUtils.putInt(context, "prefEasterEggCount", PreferenceUtils.getInt(context, 0, "prefEasterEggCount") + count)
    }
}

object PuzzleUtils {
    /** Whether a card event can show: one is chosen on the developer screen. */
    @JvmStatic
    fun checkCardEventShow(activity: FragmentActivity, from: String, index: Int, task: Any?, callback: Any?): Boolean =
        EventItem.debuggingCardEventKey.isNotBlank()
}

/** Copies the device id to the clipboard. */
fun copyDebugInfo(activity: FragmentActivity) {
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("vuid", PaintingApplication.getDeviceVuid()))
    Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
}

/** Shows the device id. */
fun singlePuzzleInfo(activity: FragmentActivity) {
    Toast.makeText(activity, PaintingApplication.getDeviceVuid(), Toast.LENGTH_LONG).show()
}

/** Event debugging steps: each opens the new events screen as that event's debugging, at its step. */
private fun startEventDebugging(activity: BaseActivity, caller: String, step: String) {
    activity.start(Intent(activity, NewEventsActivity::class.java)
        .putExtra(BaseActivity.CALLER_PARAM_KEY, caller).putExtra("step", step))
}

class CardEventDebuggingDialogAdRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() = startEventDebugging(activity, CardEventDebuggingDialog.CARD_EVENT_DEBUGGING, "ad")
}

class CardEventDebuggingDialogDoneRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() = startEventDebugging(activity, CardEventDebuggingDialog.CARD_EVENT_DEBUGGING, "done")
}

class PuzzleEventDebuggingDialogAdRunnable(private val step: String, private val activity: BaseActivity) : Runnable {
    override fun run() = startEventDebugging(activity, "PuzzleEventDebugging", step)
}

class BadgeEventDebuggingDialogAdRunnable(private val step: String, private val activity: BaseActivity) : Runnable {
    override fun run() = startEventDebugging(activity, "BadgeEventDebugging", step)
}
