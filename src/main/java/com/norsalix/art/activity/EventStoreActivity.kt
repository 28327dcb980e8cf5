/*
 * Runs an event store screen that sells two subscriptions (weekly and monthly), four props packs
 * and two hint packs, and shows the player's current props count. initLayout finds every view,
 * fills in prices from two sources (the base-class PriceListener for the subscriptions, and the
 * RemoveAdsViewModel's productDetails LiveData for the packs), then wires click listeners and
 * purchase callbacks. The flag "prefIsUnlimitedPropsCount" is shared state: refreshPropsLock and
 * loadPropsCount read it, and the purchase handlers write it before they reload the count.
 * Preference reads run on Dispatchers.IO inside the view model's scope, and view updates switch
 * back to Dispatchers.Main.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.LinkClickListener
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.PropsClickListener
import com.ixvonix.lib.PurchaseClickListener
import com.ixvonix.lib.RemoveAdsViewModel
import com.ixvonix.lib.SelectionClickListener
import com.ixvonix.lib.SettingsListener
import com.norsalix.art.activity.PromotionBaseActivity.PriceListener
import com.norsalix.art.view.EventStorePropsView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventStoreActivity : PromotionBaseActivity() {

    private lateinit var weeklyView: View
    private var weeklyNormalBackground: View ?= null
    private var weeklySelectedBackground: View ?= null
    private var weeklyPriceNormal: AppCompatTextView ?= null
    private var weeklyPriceSelected: AppCompatTextView ?= null
    private lateinit var monthlyView: View
    private var monthlyNormalBackground: View ?= null
    private var monthlySelectedBackground: View ?= null
    private var monthlyPriceNormal: AppCompatTextView ?= null
    private var monthlyPriceSelected: AppCompatTextView ?= null
    private var props2000View: EventStorePropsView ?= null
    private var props5000View: EventStorePropsView ?= null
    private var props50000View: EventStorePropsView ?= null
    private var propsUnlimitedView: EventStorePropsView ?= null
    private var hints50View: EventStorePropsView ?= null
    private var hintUnlimitedView: EventStorePropsView ?= null
    private var propsCountText: AppCompatTextView ?= null
    private var subscribeText: AppCompatTextView ?= null

    private var defaultText = ""

    private lateinit var billingViewModel: RemoveAdsViewModel

    /**
     * Only the two subscription keys are handled, and any other key is ignored. Each price goes
     * into both the normal and selected text views, so it stays visible whichever background is
     * showing. A null price becomes empty text.
     */
    private val priceListener = object : PriceListener() {
        override fun onPricesLoaded(map: HashMap<String, ProductDetails>) {
            map.forEach {
                when {
                    it.key == "6.99_weekly_subscribe" -> {
                        weeklyPriceNormal?.text = it.value.price ?: ""
                        weeklyPriceSelected?.text = it.value.price ?: ""
                    }
                    it.key == "9.99usd_month_discount" -> {
                        monthlyPriceNormal?.text = it.value.price ?: ""
                        monthlyPriceSelected?.text = it.value.price ?: ""
                    }
                }
            }

        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so its registration lasts exactly as
     * long as the activity.
     */
    private val settingsListener = SettingsListener(this)

    companion object {

        // Passed as the index argument to several click listeners, and as the int argument of
        // PreferenceUtils.getInt when the props count is loaded.
        const val DEFAULT_INDEX = 0
    }

    override fun getPageName(): String {
        return ""
    }

    override fun getPriceListener(): PriceListener {
        return priceListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceUtils.registerListener(this, settingsListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        PreferenceUtils.unregisterListener(this, settingsListener)
    }

    fun onPositionChanged(position: Int) {
        // do nothing
    }

    override fun getPlacement(): String? {
        return null
    }

    /**
     * Every touch goes to DetectTouchUtils.activityOnTouch first, and then to normal dispatch,
     * whose result is returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * setContentView must run before any findViewById call. billingViewModel must be assigned
     * before the observers and loadPropsCount use it, because reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    override fun initLayout() {
        setContentView(R.layout.activity_event_store)
        billingViewModel = ViewModelProvider(this).get(RemoveAdsViewModel::class.java)

        // Sets this flag to true on every layout initialization, whatever the user then does.
        PreferenceUtils.putBoolean(this, "prefHalloweenPromotionShownWhenLaunchApp", true)
        weeklyView = findViewById(R.id.view_subscribe_weekly)
        weeklyNormalBackground = weeklyView.findViewById(R.id.cl_week_normal)
        weeklySelectedBackground = weeklyView.findViewById(R.id.cl_week_selected)
        weeklyPriceNormal = weeklyView.findViewById(R.id.tv_price_normal)
        weeklyPriceSelected = weeklyView.findViewById(R.id.tv_price_selected)
        monthlyView = findViewById(R.id.view_subscribe_monthly)
        monthlyNormalBackground = monthlyView.findViewById(R.id.cl_month_normal)
        monthlySelectedBackground = monthlyView.findViewById(R.id.cl_month_selected)
        monthlyPriceNormal = monthlyView.findViewById(R.id.tv_price_normal)
        monthlyPriceSelected = monthlyView.findViewById(R.id.tv_price_selected)
        props2000View = findViewById(R.id.tv_props_2000)
        props5000View = findViewById(R.id.tv_props_5000)
        props50000View = findViewById(R.id.tv_props_50000)
        propsUnlimitedView = findViewById(R.id.tv_props_unlimited)
        hints50View = findViewById(R.id.tv_hints_50)
        hintUnlimitedView = findViewById(R.id.tv_hint_unlimited)
        propsCountText = findViewById(R.id.tv_props_count)
        subscribeText = findViewById(R.id.tv_subscribe)

        // Maps each pack's product key to its view. Unknown keys are skipped, and a null price
        // shows as empty text. The block runs again whenever the LiveData emits a new map.
        billingViewModel.productDetails.observe(this) {
            it.forEach { entry ->
                when (entry.key) {
                    "0.99_2000cardprops" -> props2000View?.setPrice(entry.value.price ?: "")
                    "1.99_5000cardprops" -> props5000View?.setPrice(entry.value.price ?: "")
                    "6.99_50000cardprops" -> props50000View?.setPrice(entry.value.price ?: "")
                    "9.99_unlimitedcardprops" -> propsUnlimitedView?.setPrice(entry.value.price ?: "")
                    "3.99_50hints" -> hints50View?.setPrice(entry.value.price ?: "")
                    "29.99usd_unlimitedhints" -> hintUnlimitedView?.setPrice(entry.value.price ?: "")
                }
            }
        }
        // Runs only after propsCountText has been found, so the count can land in a view that
        // exists.
        loadPropsCount()

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(ActionClickListener(this,DEFAULT_INDEX))
        weeklyView.setOnClickListener(PurchaseClickListener(this,DEFAULT_INDEX))
        monthlyView.setOnClickListener(SelectionClickListener(this,DEFAULT_INDEX))
        props2000View?.setOnClickListener(PropsClickListener(this,DEFAULT_INDEX))
        props5000View?.setOnClickListener(ActionClickListener(this,1))
        props50000View?.setOnClickListener(LinkClickListener(this,1))
        propsUnlimitedView?.setOnClickListener(PurchaseClickListener(this,1))
        hints50View?.setOnClickListener(SelectionClickListener(this,1))
        // The callback's argument is forwarded to applyHintUnlimited, which is launched on the
        // main dispatcher in the view model's scope.
        bindPurchase(hintUnlimitedView,"29.99usd_unlimitedhints","inapp") {

            billingViewModel.viewModelScope.launch(Dispatchers.Main) {
                applyHintUnlimited(it, this@EventStoreActivity)
            }
        }
        subscribeText?.setOnClickListener(PropsClickListener(this,1))


        // Each emitted purchase result is passed to applySubscription on the main dispatcher.
        billingViewModel.unlimitedPurchaseResult.observe(this) {
            billingViewModel.viewModelScope.launch(Dispatchers.Main) {
                applySubscription(this@EventStoreActivity, it)
            }
        }

        refreshPropsLock()
        findViewById<AppCompatTextView>(R.id.tv_terms_of_service).setOnClickListener(ActionClickListener(this,2))
        findViewById<AppCompatTextView>(R.id.tv_privacy_policy).setOnClickListener(LinkClickListener(this,0))

        // Simulates a tap on the monthly option so its click listener runs once at startup, as if
        // the user had chosen it.
        monthlyView.performClick()
    }

    /**
     * The same stored flag (false by default) sets the lock on all four props views. The two hint
     * views are not touched.
     */
    fun refreshPropsLock() {
        val isUnLimitedPropsCount = PreferenceUtils.getBoolean(this, "prefIsUnlimitedPropsCount", false)
        props2000View?.setLock(isUnLimitedPropsCount)
        props5000View?.setLock(isUnLimitedPropsCount)
        props50000View?.setLock(isUnLimitedPropsCount)
        propsUnlimitedView?.setLock(isUnLimitedPropsCount)
    }

    /**
     * Reads preferences on IO and writes the text on Main. When the unlimited flag is true, the
     * count shows the infinity sign and the stored count is never read. Otherwise the int stored
     * under "prefEventsPropsCount" is shown as digits, for example 2000 shows as "2000".
     */
    fun loadPropsCount() {
        billingViewModel.viewModelScope.launch(Dispatchers.IO) {
            if (PreferenceUtils.getBoolean(this@EventStoreActivity, "prefIsUnlimitedPropsCount", false)) {
                withContext(Dispatchers.Main) {
                    propsCountText?.text = "\u221E"
                }
            } else {
                val count = PreferenceUtils.getInt(this@EventStoreActivity, DEFAULT_INDEX, "prefEventsPropsCount")
                withContext(Dispatchers.Main) {
                    propsCountText!!.text = count.toString()
                }
            }
        }
    }

    /**
     * Calls updateWeeklySelection and is called by it in return, but only the true branch makes
     * that call. For example, updateMonthlySelection(true) calls updateWeeklySelection(false),
     * which only resets the weekly backgrounds, so the recursion stops after one step. Both
     * options are never shown as selected at once.
     */
    fun updateMonthlySelection(isSelected: Boolean) {
        if (isSelected) {
            monthlySelectedBackground?.visibility = View.VISIBLE
            monthlyNormalBackground?.visibility = View.GONE
            weeklyView.isSelected = false
            updateWeeklySelection(false)
        } else {
            monthlySelectedBackground?.visibility = View.GONE
            monthlyNormalBackground?.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors updateMonthlySelection: selecting weekly clears monthly's selected state and
     * backgrounds through the false branch, which does not call back.
     */
    fun updateWeeklySelection(isSelected: Boolean) {
        if (isSelected) {
            weeklySelectedBackground?.visibility = View.VISIBLE
            weeklyNormalBackground?.visibility = View.GONE
            monthlyView.isSelected = false
            updateMonthlySelection(false)
        } else {
            weeklySelectedBackground?.visibility = View.GONE
            weeklyNormalBackground?.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing unless isRightSign is true. Both flags are written before loadPropsCount runs,
     * because that method reads "prefIsUnlimitedPropsCount" to decide whether to show infinity. In
     * reverse order it could still show the old number.
     */
    val inAppUnlimitedPurchaseSuccessHandler:(isRightSign:Boolean)->Unit = { isRightSign ->
        if (isRightSign){
            PreferenceUtils.putBoolean(this,"prefInAppUnlimitedPropsCount",true)
            PreferenceUtils.putBoolean(this,"prefIsUnlimitedPropsCount", true)
            billingViewModel.viewModelScope.launch(Dispatchers.Main){
                applyInAppUnlimited(this@EventStoreActivity)
            }
            loadPropsCount()
        }
    }

    /**
     * Same rule as the in-app handler, but it sets only the shared unlimited flag and calls
     * applyPropsUnlimited instead.
     */
    val unlimitedPurchaseSuccessHandler:(isRightSign:Boolean)->Unit = { isRightSign ->
        if (isRightSign) {
            PreferenceUtils.putBoolean(this, "prefIsUnlimitedPropsCount", true)
            billingViewModel.viewModelScope.launch(Dispatchers.Main){
                applyPropsUnlimited(this@EventStoreActivity)
            }
            loadPropsCount()
        }
    }

    /**
     * Reloads the displayed count only when isRightSign is true. No preferences are changed here.
     */
    val refreshPropsCountSuccessHandler:(isRightSign:Boolean)->Unit = { isRightSign ->
        if (isRightSign) {
            loadPropsCount()
        }
    }

    /**
     * Behaves the same as refreshPropsCountSuccessHandler: the count is reloaded only when
     * isRightSign is true.
     */
    val refreshPropsCountSuccessHandlerTwo: (isRightSign:Boolean) -> Unit = { isRightSign ->
        if (isRightSign) {
            loadPropsCount()
        }
    }
    /**
     * Also the same: it reloads the count only when isRightSign is true.
     */
    val refreshPropsCountSuccessHandlerThree: (isRightSign:Boolean) -> Unit = { isRightSign ->
        if (isRightSign){
            loadPropsCount()
        }
    }

}
