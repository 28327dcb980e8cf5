package com.ixvonix.lib

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.activity.AddWidgetActivity

/** The add-widget page's reward offers: selected while the reward is still to be had. */
class AddWidgetViewModel : ViewModel() {
    @JvmField
    var adRewardLiveData: MutableLiveData<Boolean>? = null

    @JvmField
    var hintRewardLiveData: MutableLiveData<Boolean>? = null
}

/** A reward a screen has given (hints, added to the user's hints), for the parts of the screen that show it. */
class RewardViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val reward = MutableLiveData(0)

    fun setReward(amount: Int) {
        AppDataManager.getInstance(getApplication()).addHints(amount)
        reward.value = amount
    }
}

/** Makes the app's view models that take the application. */
class ApplicationViewModelFactory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application)

/** The widget page's name for the app's event logger (EventTracker). */
object Analytics {
    @JvmField
    val tracker = Tracker()

    class Tracker {
        fun logEvent(params: Bundle?, name: String) = EventTracker.logEvent(params, name)
    }

    /** The constellations event's form. */
    @JvmStatic
    fun logEvent(bundle: Bundle? = null, eventName: String) = EventTracker.logEvent(bundle, eventName)
}

/** Event parameters with one value. */
object BundleUtil {
    @JvmStatic
    fun create(key: String, value: String) = Bundle().apply { putString(key, value) }

    @JvmStatic
    fun of(key: String, value: String) = create(key, value)

    /**
     * The view of the given resource name inside root, or null when the app has no such
     * resource. The first two resource arguments and the label come from the decompiled call.
     */
    @JvmStatic
    fun findViewByName(
        resources: android.content.res.Resources, label: String, activity: android.app.Activity, res: android.content.res.Resources,
        name: String, type: String, root: View
    ): View? {
        val id = res.getIdentifier(name, type, activity.packageName)
        return if (id == 0) null else root.findViewById(id)
    }
}

/** Add-widget page: 2 the ad reward offer. */
class AdClickListener(private val activity: AddWidgetActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showAdRewardDialog()
    }
}

/** Add-widget page: 5 the ad picture, which offers the same ad reward. */
class LayoutClickListener(private val activity: AddWidgetActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showAdRewardDialog()
    }
}

/** Add-widget page: 4 the hint reward, given once while it is offered. */
class HintClickListener(private val activity: AddWidgetActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val hint = activity.getViewModel().hintRewardLiveData
        if (hint?.value == true) {
            PreferenceUtils.putBoolean(activity, "prefAddWidgetHintReward", false)
            hint.value = false
        }
    }
}

/** Add-widget page: 11 the page's scroll; the back button stays above the steps once they scroll under it. */
class ScrollChangeListener(private val activity: AddWidgetActivity, private val id: Int) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        activity.backImage?.elevation = if (scrollY > 0) 4f * activity.resources.displayMetrics.density else 0f
    }
}
