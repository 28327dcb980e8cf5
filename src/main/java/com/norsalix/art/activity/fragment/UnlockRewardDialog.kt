/*
 * Runs a loading dialog that counts down 10 seconds while a reward ad loads, then either shows a
 * done state with the watch-ad buttons enabled or shows a failure toast and closes. The task
 * preview string stored by newInstance drives everything: the layout chosen in onCreateView, the
 * analytics event names and which unlock paths apply. onCreate wires activity- and fragment-scoped
 * view models whose observers toggle the diamond, ad-ticket and remove-ads views that
 * onViewCreated looks up. onStart restarts countdownTimer and the spinner and onStop cancels both;
 * each tick polls the host Callback for a ready ad. The companion's isShowing flag follows show
 * and onDismiss.
 */
package com.norsalix.art.activity.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.ixvonix.lib.AdTicketViewModel
import com.ixvonix.lib.AdTicketViewModelFactory
import com.ixvonix.lib.AppLogger
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.FeatureFlags
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.PurchaseInfo
import com.ixvonix.lib.RemoteFlags
import com.ixvonix.lib.RemoveAdsViewModel
import com.ixvonix.lib.ToastUtils
import com.ixvonix.lib.UnlockCosts
import com.ixvonix.lib.WindowUtils
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/**
 * A dialog fragment to show "reward ad loading & unlock completes after watch rewards"
 */
class UnlockRewardDialog : BaseDialogFragment() {
    /**
     * useLongTimeout and warnThresholdMs are read once, when the companion is first initialised,
     * so later remote config changes do not affect dialogs opened afterwards in the same process.
     */
    companion object {
        val TAG: String = UnlockRewardDialog::class.java.simpleName
        val useLongTimeout = FirebaseRemoteConfigManager.getInstance().isEnabled()
        /**
         * With 5_000 the warning fires on the first tick with under 5 s left, around the 4.5 s
         * tick at 500 ms intervals; with 10_000 it can fire from the first tick, because any tick
         * after the start is below the timer's full 10 s.
         */
        val warnThresholdMs = if (useLongTimeout) 10_000L else 5_000L

        @JvmStatic
        var isShowing = false
            private set

        /**
         * The dialog is made non-cancelable, so back presses and outside touches do not close it;
         * only the dismiss paths in this class do. The preview stored here is read by
         * getTaskPreview for every later decision.
         */
        fun newInstance(taskPreview: String): UnlockRewardDialog {
            val dialog = UnlockRewardDialog()
            dialog.isCancelable = false

            val args = Bundle()
            args.putString("task_preview", taskPreview)
            dialog.arguments = args

            return dialog
        }

        /**
         * An empty remote string falls back to the default, and only "on" in any letter case
         * counts as enabled. For example, a remote value of "" with default "ON" gives true, and a
         * remote value of "off" gives false. The default must exist and be a String for the cast
         * to succeed.
         */
        fun isUnlockImageDialogEnabled(context: Context): Boolean {
            val remoteConfig = FirebaseRemoteConfigManager.getInstanceFor(context)
            val featureKey = "show_unlockimage_dialog"

            val defaultValue = remoteConfig.defaultValues[featureKey] as String
            val value = remoteConfig.getRemoteString(featureKey, defaultValue)
            return if (!TextUtils.isEmpty(value)) {
                "on".equals(value, ignoreCase = true)
            } else {
                "on".equals(defaultValue, ignoreCase = true)
            }
        }
    }

    /**
     * Nullable views may be absent from the chosen layout, and every use goes through ?. so a
     * missing view is skipped. The three lateinit views are used directly by onStart, onStop and
     * the timer, so onViewCreated must assign them before onStart runs.
     */
    private var unlockContainer: View? = null
    private lateinit var tvLoadingCountdown: AppCompatTextView
    private lateinit var ivLoadingProgress: AppCompatImageView
    private lateinit var ivLoadingDone: AppCompatImageView

    private var titleText: AppCompatTextView? = null

    /**
     * Looked up only when the hint flag is on; otherwise it stays null and the ad-ticket
     * observer's call to hide it does nothing.
     */
    private var topTipsImage: AppCompatImageView? = null

    private var adTicketTitle: AppCompatTextView? = null

    private var watchAdContainer: View? = null
    private var watchAdIcon: AppCompatImageView? = null
    private var watchAdText: AppCompatTextView? = null

    private var unlockAllContainer: View? = null

    private var useDiamondContainer: View? = null
    private var watchContainer: View? = null
    private var watchIcon: AppCompatImageView? = null
    private var watchText: AppCompatTextView? = null

    private var floatingDiamondCount: AppCompatTextView? = null
    private var consumeDiamondCount: AppCompatTextView? = null
    /**
     * Activity-scoped and created only when RemoteFlags.iabDiamond is set; its count feeds
     * floatingDiamondCount.
     */
    private var diamondViewModel: DiamondViewModel? = null

    private var useAdTicketContainer: View? = null
    private var floatingAdTicketCount: AppCompatTextView? = null
    /**
     * Created only for the unlock_pics task with ad tickets enabled; its ticketCount observer
     * shows or hides the ticket option.
     */
    private var adTicketViewModel: AdTicketViewModel? = null

    private var removeAdCard: ViewGroup? = null
    private var removeAdContainer: ConstraintLayout? = null
    private var removeAdOriginalPrice: AppCompatTextView? = null

    /**
     * Every call goes through ?. so a null listener makes isAdReady return false, and the
     * countdown then ends on the failure path.
     */
    var listener: Callback? = null

    /**
     * Set by onStart and consumed by the next onTick to clear the timer's private warned flag,
     * which the fragment cannot reach directly.
     */
    private var restartCountdown = false

    fun getTaskPreview(): String? {
        return arguments?.getString("task_preview")
    }

    /**
     * Several paths apply only to the unlock_pics task: the transparent style, ad tickets,
     * remove-ads dismissal, the reward option and unlock-result logging.
     */
    private fun isUnlockPicsTask(): Boolean {
        return getTaskPreview() == "unlock_pics"
    }

    /**
     * Logs whether the reward became available in this window
     */
    private fun logWindowResult(result: Boolean) {
        // Tasks other than the two named ones map to an empty name, so nothing is logged for them.
        val eventName = when (getTaskPreview()) {
            "unlock_pics" -> {
                "RewardVideo_Window_show"
            }

            "get_hint_when_painting" -> {
                "PaintingTaskActivity_HintWindow_onCreate"
            }

            else -> {
                ""
            }
        }
        if (!TextUtils.isEmpty(eventName)) {
            EventTracker.logEvent(Bundle().apply {
                putString("result", if (result) "success" else "fail")
            }, eventName)
        }
    }

    /**
     * Logs a button click in this window
     */
    private fun logWindowClick(btn: String) {
        val eventName = when (getTaskPreview()) {
            "unlock_pics" -> {
                "RewardVideo_Window_onClick"
            }

            "get_hint_when_painting" -> {
                "PaintingTaskActivity_HintWindow_onClick"
            }

            else -> {
                ""
            }
        }
        // The parameter key differs by task: "btn" for unlock_pics and "btn_text" for painting
        // hints.
        val key = when (getTaskPreview()) {
            "unlock_pics" -> {
                "btn"
            }

            "get_hint_when_painting" -> {
                "btn_text"
            }

            else -> {
                ""
            }
        }
        if (!TextUtils.isEmpty(eventName)) {
            EventTracker.logEvent(Bundle().apply { putString(key, btn) }, eventName)
        }
    }

    /**
     * Assigned in onCreate; calling onSkuPurchased before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingViewModel: RemoveAdsViewModel private set

    /**
     * Does nothing without a host activity or when the SKU or SKU type is empty. TextUtils.isEmpty
     * also returns true for null, so both values are non-null where the !! operators are applied.
     */
    fun onSkuPurchased(purchaseInfo: PurchaseInfo) {
        val activity = activity ?: return
        AppLogger.info(TAG, "notifySkuPurchased, purchase: $purchaseInfo")
        val purchaseSku = purchaseInfo.sku
        if (!TextUtils.isEmpty(purchaseSku) && !TextUtils.isEmpty(purchaseInfo.skuType)) {
            billingViewModel.launchPurchase(activity, purchaseSku!!, purchaseInfo.skuType!!)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parentActivity = activity ?: return

        unlockContainer = view.findViewById(resources.getIdentifier("cl_unlock_container", "id", parentActivity.packageName))
        tvLoadingCountdown = view.findViewById(R.id.tv_loading_countdown)
        ivLoadingProgress = view.findViewById(R.id.iv_loading_countdown_progress)
        ivLoadingDone = view.findViewById(R.id.iv_loading_done)
        titleText = view.findViewById(R.id.tv_title)

        if (FeatureFlags.isHintEnabled()) {
            topTipsImage = view.findViewById(parentActivity.resources.getIdentifier("iv_top_tips", "id", parentActivity.packageName))
        }
        adTicketTitle = view.findViewById(resources.getIdentifier("tv_ad_ticket_title", "id", parentActivity.packageName))

        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        watchAdContainer = view.findViewById(R.id.cl_watch_ad)
        // The watch-ad buttons stay disabled on every tick and are re-enabled only by
        // showUnlockSuccess, so this click has no effect before the ad is ready.
        watchAdContainer?.setOnClickListener {
            listener?.onWatchAdShown()
        }
        watchAdIcon = view.findViewById(R.id.iv_watch_ad)
        watchAdText = view.findViewById(R.id.tv_watch_ad)

        unlockAllContainer = view.findViewById(R.id.cl_unlock_all)
        unlockAllContainer?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        useDiamondContainer = view.findViewById(R.id.cl_use_diamond)
        // The diamond path plays progressAnimator, whose end handler reports the unlock and closes
        // the dialog.
        useDiamondContainer?.setOnClickListener {
            progressAnimator.start()
        }

        val useDiamondCount = view.findViewById<AppCompatTextView>(R.id.tv_use_diamond_count)
        useDiamondCount?.text = getString(R.string.watch_ad_to_unlock_dialog_button_diamond_count, UnlockCosts.DIAMOND_COST)

        watchContainer = view.findViewById(R.id.cl_watch)
        watchContainer?.setOnClickListener {
            listener?.onWatchAdShown()
        }

        watchIcon = view.findViewById(R.id.iv_watch)
        watchText = view.findViewById(R.id.tv_watch)

        floatingDiamondCount = view.findViewById(R.id.tv_floating_diamond_count)
        consumeDiamondCount = view.findViewById(R.id.tv_consume_diamond_count)
        consumeDiamondCount?.text = "-${UnlockCosts.DIAMOND_COST}"

        floatingAdTicketCount = view.findViewById(resources.getIdentifier("tv_floating_ad_ticket_count", "id", parentActivity.packageName))
        useAdTicketContainer = view.findViewById(resources.getIdentifier("cl_use_ad_ticket", "id", parentActivity.packageName))
        // Spending a ticket reports success to the host right away and closes the dialog, without
        // waiting for the countdown.
        useAdTicketContainer?.setOnClickListener {
            this.listener?.onUnlockResult(true)
            dismissAllowingStateLoss()
        }

        removeAdCard = view.findViewById(R.id.card_remove_ad_container)
        removeAdContainer = view.findViewById(resources.getIdentifier("cl_remove_ad", "id", parentActivity.packageName))

        val vipImage = view.findViewById<AppCompatImageView>(R.id.iv_vip)
        val removeAdButton = view.findViewById<ConstraintLayout>(resources.getIdentifier("cl_remove_ad_button", "id", parentActivity.packageName))
        removeAdButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        val removeAdSalePrice = view.findViewById<AppCompatTextView>(R.id.tv_remove_ad_price)
        removeAdSalePrice?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        removeAdOriginalPrice = view.findViewById(resources.getIdentifier("tv_remove_ad_original_price", "id", parentActivity.packageName))

        // check if IAP Diamond
        if (FeatureFlags.isPremium() && RemoteFlags.iabDiamond) {
            if (FirebaseRemoteConfigManager.getInstance().isDiamondIapEnabled()) {
                useDiamondContainer?.visibility = View.GONE
                floatingDiamondCount?.visibility = View.GONE
                EventTracker.logEvent(Bundle().apply { putString("type", "new") }, "RewardVideo_Window_onCreate")
            } else {
                svipToFree()
                EventTracker.logEvent(Bundle().apply { putString("type", "old") }, "RewardVideo_Window_onCreate")
            }
        } else {
            freeToVip()
        }

        // Without the diamond option the watch ad button stands alone
        if (useDiamondContainer?.visibility == View.GONE) {
            watchAdContainer?.setBackgroundResource(R.drawable.bg_unlock_reward_loading_dialog_watch_ad_button_standalone_bg)
            watchAdIcon?.setImageResource(R.drawable.ic_unlock_reward_watch_ad_standalone)
            watchAdText?.setTextColor(ContextCompat.getColorStateList(parentActivity, R.color.reward_loading_dialog_watch_ad_standalone_text_color))
        }

        if (FeatureFlags.isAdTicketAvailable()) {
            // Preselects the ticket button when the user holds at least one ticket. The posts put
            // the selection on the views' message queue, so it runs after onViewCreated returns.
            if (PreferenceUtils.getInt(parentActivity, 0, "prefAdTicketCount") > 0 && RemoteFlags.enableAdTicket && isUnlockPicsTask()) {
                watchAdContainer?.post { watchAdContainer?.isSelected = false }
                useAdTicketContainer?.post { useAdTicketContainer?.isSelected = true }
            }
        }
    }

    /**
     * Hides the diamond option and sets up the remove-ads entries
     */
    private fun freeToVip() {
        useDiamondContainer?.visibility = View.GONE
        floatingDiamondCount?.visibility = View.GONE

        if (RemoteFlags.disableIAB) {
            removeAdCard?.visibility = if (FeatureFlags.isDiscountEnabled() && !RemoteFlags.enableNewEventTab) View.VISIBLE else View.GONE
        } else {
            removeAdCard?.visibility = if (RemoteFlags.enableNewEventTab) View.GONE else View.VISIBLE
        }
        removeAdContainer?.visibility = if (RemoteFlags.disableIAB && !FeatureFlags.isDiscountEnabled()) View.GONE else View.VISIBLE
    }

    /**
     * Shows the diamond option
     */
    private fun svipToFree() {
        useDiamondContainer?.visibility = View.VISIBLE
        floatingDiamondCount?.visibility = View.VISIBLE
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        isShowing = true
    }

    /**
     * unlock_pics uses the diamond-capable layout when iabDiamond is on; both hint tasks share one
     * layout; unknown tasks fall back to the plain unlock layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = when (getTaskPreview()) {
            "unlock_pics" -> {
                when {
                    RemoteFlags.iabDiamond -> R.layout.dialog_reward_loading_unlock_support_diamond
                    else -> R.layout.dialog_reward_loading_unlock
                }
            }

            "edge_first" -> R.layout.dialog_reward_loading_edge_first
            "get_hint_when_painting" -> R.layout.dialog_reward_loading_hint
            "hint_store" -> R.layout.dialog_reward_loading_hint
            else -> R.layout.dialog_reward_loading_unlock
        }
        val view = inflater.inflate(layoutId, container)

        dialog?.window?.let { WindowUtils.setUp(0, it, 1) }

        return view
    }

    /**
     * setStyle has to run here, before DialogFragment builds its dialog, for the transparent theme
     * to take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parentActivity = activity ?: return

        if (isUnlockPicsTask()) {
            setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
            EventTracker.logEvent("RewardVideo_Window_onCreate")
        }

        initDialog()

        if (RemoteFlags.iabDiamond) {
            // Scoped to the activity, so the diamond count is shared with the host. The observer
            // is tied to the fragment's lifecycle, so it stops when the dialog is destroyed.
            diamondViewModel = ViewModelProvider(parentActivity).get(DiamondViewModel::class.java).also { vm ->
                vm.diamondCount.observe(this) {
                    floatingDiamondCount?.text = it.toString()
                }
            }
        }
        // With tickets, the discount layout swaps the title for adTicketTitle and keeps the
        // title's space (invisible); without the discount, the title and tips image are removed
        // from the layout. With zero tickets, the ticket views are hidden and the title returns.
        if (RemoteFlags.enableAdTicket && isUnlockPicsTask()) {
            val factory = AdTicketViewModelFactory(parentActivity.application)
            adTicketViewModel = ViewModelProvider(parentActivity, factory).get(AdTicketViewModel::class.java).also { viewModel ->
                viewModel.ticketCount.observe(this@UnlockRewardDialog) { count ->
                    if (count > 0) {
                        floatingAdTicketCount?.isVisible = true
                        floatingAdTicketCount?.text = getString(R.string.multiply_n, count)

                        useAdTicketContainer?.isVisible = true
                        if (FeatureFlags.isDiscountEnabled()) {
                            adTicketTitle?.isVisible = true
                            titleText?.isInvisible = true
                        } else {
                            titleText?.isGone = true
                            topTipsImage?.isGone = true
                        }
                    } else {
                        floatingAdTicketCount?.isVisible = false

                        useAdTicketContainer?.isVisible = false
                        titleText?.isVisible = true

                        if (FeatureFlags.isDiscountEnabled()) {
                            adTicketTitle?.isVisible = false
                        }
                    }
                }
            }
        }

        // Unlike the other view models, this one is scoped to the fragment. Its observer acts only
        // for premium users who have not yet removed ads: it hides the card once the purchase is
        // seen, and in unlock_pics it reports the purchase and closes the dialog.
        billingViewModel = ViewModelProvider(this).get(RemoveAdsViewModel::class.java).also { viewModel ->
            viewModel.removeAdPurchased.observe(this) { isRemoveAd ->
                if (FeatureFlags.isPremium() && !FeatureFlags.isRemoveAdPurchased()) {
                    removeAdCard?.isVisible = !isRemoveAd
                    if (isRemoveAd && isUnlockPicsTask()) {
                        listener?.onRemoveAdPurchased()
                        dismissAllowingStateLoss()
                    }
                }
            }
            // Only the "6.99_remove_ads" product fills the original-price label; other SKUs change
            // nothing.
            viewModel.productDetails.observe(this) { map ->
                for (sku in map.keys) {
                    when (sku) {
                        "6.99_remove_ads" -> {
                            removeAdOriginalPrice?.text = map[sku]?.formattedPrice()
                        }

                        "5.99usd_removeads" -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reward is switched off first and may be turned back on by the timer's warning step.
     * CountDownTimer.start restarts from the full 10 s, so coming back from the background starts
     * a fresh countdown. The spinner makes one full turn over the same 10 s.
     */
    override fun onStart() {
        super.onStart()
        listener?.setRewardEnabled(false)

        restartCountdown = true
        countdownTimer.start()

        val rotateAnimation = RotateAnimation(0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 10_000
                interpolator = LinearInterpolator()
            }
        ivLoadingProgress.startAnimation(rotateAnimation)
    }

    /**
     * Stopping the timer here keeps its callbacks from touching views while the dialog is not
     * visible.
     */
    override fun onStop() {
        super.onStop()
        countdownTimer.cancel()
        ivLoadingProgress.clearAnimation()
    }
    /**
     * Host-side hooks. The dialog asks isWatchAdReady with false for its main check and with true
     * only for the standby check in isAdReady.
     */
    interface Callback {
        fun isWatchAdReady(onlyBase: Boolean): Boolean

        fun onWatchAdShown()

        fun onUnlockResult(success: Boolean)

        fun isUnlockAvailable(): Boolean

        fun onUnlockFinished()

        fun onRemoveAdPurchased()

        fun setRewardEnabled(enable: Boolean)

        fun onCountdownStart()
    }

    /**
     * 10 s total, ticking every 500 ms. warned lives in this object and is cleared on the first
     * tick after each onStart.
     */
    private val countdownTimer = object : CountDownTimer(10_000, 500) {
        // Once true, isAdReady may also accept the standby ad. It is set at most once per start,
        // by the warning step in onTick.
        private var warned = false
        // Ends silently if the fragment is detached or not resumed. Here the standby ad counts
        // whenever warned is set, even with the long timeout, which ticks exclude; any other
        // outcome shows the failure toast, closes the dialog and logs the failure.
        override fun onFinish() {
            val activity = activity ?: return
            if (!isResumed) {
                return
            }

            if (isAdReady(warned)) {
                showUnlockSuccess()
                logWindowResult(true)
            } else {
                ToastUtils.makeText(activity, R.string.toast_message_unlock_fail_try_again, Toast.LENGTH_SHORT).show()
                dismissAllowingStateLoss()

                EventTracker.logEvent(Bundle().apply { putString("type", "Ad is not ready") }, "ErrorMessage_onCreate")
                logWindowResult(false)
                if (isUnlockPicsTask()) EventTracker.logUnlockResult("fail")
            }
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            // The reset must happen before the readiness check below, so a new start never
            // inherits the previous run's warned flag.
            if (restartCountdown) {
                restartCountdown = false
                warned = false
            }
            // With useLongTimeout the standby ad is never accepted on a tick, only in onFinish.
            // Without it, once warned is set, every later tick may accept it.
            if (isResumed && isAdReady(warned && !useLongTimeout)) {
                showUnlockSuccess()
                logWindowResult(true)
                cancel()
                return
            }

            // Turns reward on for the host once the remaining time drops below the threshold, and
            // only when the reward option applies to this task.
            if (isRewardEnabled() && !warned && millisUntilFinished < warnThresholdMs) {
                warned = true
                listener?.setRewardEnabled(true)
            }

            // Integer division truncates: 9_999 ms shows "9" and 4_500 ms shows "4", so "0" can
            // appear during the last half second.
            tvLoadingCountdown.text = (millisUntilFinished / 1_000).toInt().toString()
            tvLoadingCountdown.isVisible = true
            ivLoadingProgress.isVisible = true
            ivLoadingDone.isInvisible = true

            // Reapplied on every tick so the buttons stay disabled until showUnlockSuccess turns
            // them back on.
            watchAdContainer?.isEnabled = false
            watchAdIcon?.isEnabled = false
            watchAdText?.isEnabled = false

            watchContainer?.isEnabled = false
            watchIcon?.isEnabled = false
            watchText?.isEnabled = false
        }
    }

    /**
     * False for every task except unlock_pics; otherwise the remote config switch decides.
     */
    private fun isRewardEnabled(): Boolean {
        if (!isUnlockPicsTask()) {
            return false
        }
        return FirebaseRemoteConfigManager.getInstanceFor(context).isEnabled()
    }

    /**
     * Runs once over 800 ms. The captured positions and availability are taken on the first frame,
     * when layout coordinates are known, and isPositionReady is never cleared, so any later run of
     * this animator reuses them.
     */
    private val progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        repeatCount = 0
        duration = 800L

        var startX = 0f
        var startY = 0f
        var endX = 0f
        var endY = 0f
        var isPositionReady = false
        var isUnlockAvailable = false

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                consumeDiamondCount?.isVisible = true
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            // onAnimationEnd also fires after a cancel. The host is told the unlock finished only
            // if it reported availability on the first frame, and isAdded guards against
            // dismissing a fragment that is already detached.
            override fun onAnimationEnd(animation: Animator) {
                consumeDiamondCount?.isVisible = false
                if (isUnlockAvailable) {
                    listener?.onUnlockFinished()
                }
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
            }
        })

        // Moves the consumed diamond label towards the diamond balance
        addUpdateListener {
            val label = consumeDiamondCount ?: return@addUpdateListener
            if (!isPositionReady) {
                isPositionReady = true
                startX = label.x
                startY = label.y
                // If the balance view is missing, the end point equals the start point and the
                // label stays still.
                endX = floatingDiamondCount?.x ?: startX
                endY = floatingDiamondCount?.y ?: startY
                isUnlockAvailable = listener?.isUnlockAvailable() ?: false
            }

            // Example: with startX 100, endX 300 and fraction 0.5, the label is drawn at x 200.
            val fraction = it.animatedValue as Float
            label.x = startX + (endX - startX) * fraction
            label.y = startY + (endY - startY) * fraction
        }
    }

    // The standby ad is only checked when the reward option is enabled
    private fun isAdReady(isStandby: Boolean): Boolean {
        // Example: with a null listener both checks compare null with true, so the result is
        // false.
        return (listener?.isWatchAdReady(false) == true) || (isRewardEnabled() && isStandby && (listener?.isWatchAdReady(true) == true))
    }

    /**
     * Switches the dialog to its done state: the spinner stops, the check mark shows and the
     * buttons are enabled again.
     */
    private fun showUnlockSuccess() {
        // Invisible keeps the countdown's space in the layout, while gone lets the surrounding
        // views reflow.
        if (FeatureFlags.isCountdownHintEnabled) {
            tvLoadingCountdown.isInvisible = true
        } else {
            tvLoadingCountdown.isGone = true
        }
        ivLoadingProgress.isGone = true
        ivLoadingProgress.clearAnimation()
        ivLoadingDone.isVisible = true

        if (!FeatureFlags.isPremium() && FeatureFlags.shouldShowRewardAd()) {
            if (isUnlockPicsTask()) {
                titleText?.text = getString(R.string.watch_ad_success_unlock)
            }
            // This task-specific text is what finally shows; it is set only for non-premium users
            // when reward ads are allowed.
            titleText?.text = getString(when (getTaskPreview()) {
                "unlock_pics" -> R.string.watch_ad_success_unlock
                "get_hint_when_painting" -> R.string.watch_ad_message_jigsaw
                "edge_first" -> R.string.watch_ad_message_jigsaw_edge_first
                "hint_store" -> R.string.watch_ad_message_jigsaw
                else -> R.string.watch_ad_success_unlock
            })
        }

        watchAdContainer?.isEnabled = true
        watchAdIcon?.isEnabled = true
        watchAdText?.isEnabled = true

        watchContainer?.isEnabled = true
        watchIcon?.isEnabled = true
        watchText?.isEnabled = true

        // Pairs with the "fail" result that onFinish logs for the same task.
        if (isUnlockPicsTask()) {
            EventTracker.logUnlockResult("success")
        }
    }
}
