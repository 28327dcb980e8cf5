package com.ixvonix.lib

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norsalix.art.activity.fragment.ConstellationsFragment
import com.norsalix.art.model.ConstellationInfo
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The twelve constellation groups of the constellations event, in slot order (ordinal = slot index). */
enum class ConstellationGroup {
    GROUP_1, GROUP_2, GROUP_3, GROUP_4, GROUP_5, GROUP_6, GROUP_7, GROUP_8, GROUP_9, GROUP_10, GROUP_11, GROUP_12
}

/** Draws one of the groups not yet redeemed, redeems it and reveals its task on the fragment. */
class ConstellationPicker(private val fragment: ConstellationsFragment, private val groups: List<ConstellationGroup>) {
    fun start() {
        val group = groups.random()
        ConstellationInfo.constellationInfo.redeem(group)
        fragment.playRewardAnimation(group)
        fragment.getConstellationView(group.ordinal)?.setState(2)
    }
}

/** Makes the rewarded-video loader of a screen. */
object AdLoaderProvider {
    @JvmStatic
    fun create(): RewardedVideoAdLoader = RewardedVideoAdLoader()
}

/** Shows the loaded rewarded ad (RewardAdManager) and tells a listener how it ended. */
class RewardedVideoAdLoader {
    /** The screen is in front (set by the screen's onResume/onPause). */
    var showReward = false
    private var listener: Listener? = null

    /** Shows the loaded ad while the screen is in front; else (the screen's onCreate, or no ad yet) loads one for later and reports no ad. */
    fun show(activity: Activity, listener: Listener?) {
        val manager = RewardAdManager.getInstance()
        if (!manager.isLoaded() || !showReward) {
            if (!manager.isLoaded()) manager.load(activity, null)
            listener?.onAdFailedToLoad(0)
            return
        }
        this.listener = listener
        manager.show(activity, object : RewardAdManager.Listener {
            override fun onClosed(rewarded: Boolean) {
                this@RewardedVideoAdLoader.listener?.onAdDismissed(rewarded)
            }
        })
    }

    /** The screen is gone: a later ad close is no longer told. */
    fun onDestroy() {
        listener = null
    }

    interface Listener {
        fun onAdDismissed(rewardEarned: Boolean)
        fun onAdFailedToLoad(errorCode: Int)
    }
}

/** A state change any screen of the activity posts; observers refresh what depends on it. */
class SharedStateViewModel : ViewModel() {
    val state: MutableLiveData<Any?> = MutableLiveData()
}

/** Ids of tasks whose processing ended. */
class TaskStateViewModel : ViewModel() {
    private val data = MutableLiveData<String?>()
    fun getData(): LiveData<String?> = data
}

/** Opens a task behind the lock screen (only on builds that need the lock; none here). */
object LockHelper {
    @JvmStatic
    fun startLockTaskBrief(activity: Activity, taskId: String, from: String) {
        activity.startActivity(com.norsalix.art.activity.PaintingTaskActivity.newIntent(activity, taskId, from))
    }
}

/** Saves pictures to the device's gallery. */
object MediaStoreHelper {
    @JvmStatic
    fun insertImage(resolver: ContentResolver, bitmap: Bitmap?, title: String, description: String): String? =
        MediaStore.Images.Media.insertImage(resolver, bitmap, title, description)
}

/** Tells that a picture was saved. */
class SaveSuccessNotice(private val activity: Activity, private val id: Int) : Runnable {
    override fun run() {
        ToastUtils.makeText(activity, R.string.toast_message_download_success, Toast.LENGTH_SHORT).show()
    }
}

/** Tells that a picture could not be saved. */
class SaveFailureNotice(private val activity: Activity, private val id: Int) : Runnable {
    override fun run() {
        ToastUtils.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
    }
}

/** Reports a caught exception (handed to CrashReporter). */
object ExceptionReporter {
    @JvmStatic
    fun report(e: Throwable) = CrashReporter.report(e)
}
