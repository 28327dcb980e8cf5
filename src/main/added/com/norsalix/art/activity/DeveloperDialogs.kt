package com.norsalix.art.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ixvonix.lib.AppHolder
import com.norsalix.art.activity.fragment.BaseDialogFragment

/**
 * Dialogs the developer screen opens. Of most only the arguments their callers pass are known:
 * each keeps them and opens, showing nothing of its own.
 */
abstract class BaseDialog : BaseDialogFragment() {
    /** Whether the back key may close the dialog. */
    open fun isBackPressedEnable(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = isBackPressedEnable()
    }

    /** Shows the dialog even after the host's state has been saved. */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}

/** Scene, target and benefit of a loading dialog's reward. */
object SceneType {
    const val SEPARATE_SCENE_TYPE_PUZZLE_ENTRY = "puzzle_entry"
    const val SEPARATE_SCENE_TYPE_USE_HINT = "use_hint"
}

object TargetType {
    const val PUZZLE_TYPE_DAILY = "daily"
    const val NUMBER_PAINTING = "number_painting"
}

object BenefitType {
    const val UNLOCK_REWARDS = "unlock_rewards"
    const val HINT_REWARDS = "hint_rewards"
}

/**
 * A dialog that shows a progress circle while a reward loads. Given a parent dialog, the parent
 * decides whether back closes it and hears of its dismissal.
 */
open class LoadingDialog : BaseDialog() {
    var parentDialog: BaseDialog? = null

    override fun isBackPressedEnable(): Boolean = parentDialog?.isBackPressedEnable() ?: true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentDialog?.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(scene: String, target: String, benefit: String, count: Int) = LoadingDialog().apply {
            arguments = bundleOf("scene" to scene, "target" to target, "benefit" to benefit, "count" to count)
        }

        /** The loading dialogs keep no behaviour cache here, so there is nothing to refresh. */
        @JvmStatic
        fun refreshBehaviorCache(context: Context?) {
        }
    }
}

class NewUserLoadingDialog : LoadingDialog() {
    companion object {
        @JvmStatic
        fun newInstance(parent: BaseDialog) = NewUserLoadingDialog().apply { parentDialog = parent }
    }
}

class DiscoverRewardLoadingDialog : LoadingDialog() {
    companion object {
        @JvmStatic
        fun newInstance(count: Int, parent: BaseDialog) = DiscoverRewardLoadingDialog().apply {
            parentDialog = parent
            arguments = bundleOf("count" to count)
        }
    }
}

class BonusRewardLoadingDialog : LoadingDialog() {
    companion object {
        @JvmStatic
        fun newInstance(count: Int, parent: BaseDialog) = BonusRewardLoadingDialog().apply {
            parentDialog = parent
            arguments = bundleOf("count" to count)
        }
    }
}

/** The lottery of an assets folder ("lottery/<id>"). */
class LotteryDialog : BaseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(path: String, index: Int, from: Int) = LotteryDialog().apply {
            arguments = bundleOf("path" to path, "index" to index, "from" to from)
        }
    }
}

class LogOutRequestDialog : BaseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(type: Int, message: String) = LogOutRequestDialog().apply {
            arguments = bundleOf("type" to type, "message" to message)
        }
    }
}

class LogInDifferentDeviceDialog : BaseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(type: Int, startTime: Long, duration: Long, message: String) = LogInDifferentDeviceDialog().apply {
            arguments = bundleOf("type" to type, "startTime" to startTime, "duration" to duration, "message" to message)
        }
    }
}

class ExitPuzzleZipKittyDialog : BaseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(progress: Int, activity: FragmentActivity, forceShow: Boolean = false) = ExitPuzzleZipKittyDialog().apply {
            arguments = bundleOf("progress" to progress, "forceShow" to forceShow)
        }
    }
}

class OneTimeXmas2024DebuggingDiscountOfferPopup : BaseDialog()

/** The developer screen's card event debugging: its name as a caller of the new events screen. */
class CardEventDebuggingDialog : BaseDialog() {
    companion object {
        const val CARD_EVENT_DEBUGGING = "CardEventDebugging"
    }
}

object EventTaskInfo {
    const val EVENT_CARD = "card"
}

/**
 * An event task's ad-loading step, built from the event, its task and start parameters; its
 * intent opens the new events screen with them.
 */
class EventAdLoadingDialog private constructor(eventType: String, taskKey: String, singlePuzzleKey: String, startParams: String) {
    val eventTaskIntent: Intent = Intent(AppHolder.application, NewEventsActivity::class.java)
        .putExtra(BaseActivity.CALLER_PARAM_KEY, eventType)
        .putExtra("taskKey", taskKey)
        .putExtra("singlePuzzleKey", singlePuzzleKey)
        .putExtra("startParams", startParams)

    companion object {
        @JvmStatic
        fun newInstance(eventType: String, taskKey: String, singlePuzzleKey: String, startParams: String) =
            EventAdLoadingDialog(eventType, taskKey, singlePuzzleKey, startParams)
    }
}
