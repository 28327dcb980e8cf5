/*
 * Shows one card event: it loads the event whose id comes from the launching intent, fills up to
 * ten task tiles and three floating buttons, and lets the user open unlocked painting tasks, spend
 * props to unlock the next locked task through a dialog, or buy the whole event. Data reaches
 * cardEventInfo from EventRepository's live data, and the views other than viewFloatButton are
 * looked up only after a successful load, so most helpers return early while cardEventInfo is
 * null. updateFloatingButton works out button states, images and counts from the event, its save
 * info and the flags, and runs again on coupon changes, purchases and every resume. Task tiles are
 * reached by index through getTaskView.
 */
package com.norsalix.art.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixvonix.lib.AudioPlayer
import com.ixvonix.lib.AudioPlayers
import com.ixvonix.lib.PrincessCountDownTimer as CardEventCountDownTimer
import com.ixvonix.lib.CouponViewModel
import com.ixvonix.lib.DataStoreCategory
import com.ixvonix.lib.DataStoreHelper
import com.ixvonix.lib.EventListViewModel
import com.ixvonix.lib.ViewModelFactory as EventListViewModelFactory
import com.ixvonix.lib.EventRepository
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.FeatureFlags
import com.ixvonix.lib.GlideUtil
import com.ixvonix.lib.ImageLoader
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.RemoteFlags
import com.ixvonix.lib.RemoveAdsViewModel
import com.ixvonix.lib.ResourceUtils
import com.ixvonix.lib.ToastUtils
import com.ixvonix.lib.UnlockTaskViewModel
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.fragment.CardEventUnlockDialog
import com.norsalix.art.activity.fragment.StartButtonAnimatorListener
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.CardEventTaskView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Screen for a single card event, started through Launcher.createIntent with the extras that
 * onCreate reads.
 */
class CardEventActivity : BaseActivity() {

    /**
     * Start label. It is bound in onCreate only after the event loads, together with the other
     * lateinit views.
     */
    lateinit var tvStart: AppCompatTextView
    companion object {

        /**
         * Event id of the most recent purchase attempt. unlockEvent sets it before it checks that
         * the event exists, so a failed attempt still overwrites it.
         */
        @JvmField
        var currentEventId: String? = null

        /**
         * Starts the in-app purchase that unlocks the whole event, then logs the click with the
         * event's id. It does nothing until cardEventInfo has loaded, and it shows a retry toast
         * instead of buying when CardEventInfo.getEvent cannot find eventId.
         */
        @JvmStatic
        fun unlockEvent(activity: CardEventActivity, eventId: String) {
            val info = activity.cardEventInfo ?: return
            currentEventId = eventId

            if (CardEventInfo.getEvent(eventId) == null) {
                ToastUtils.makeText(activity, R.string.toast_message_fail_try_again, 0).show()
                return
            }

            // With coupons enabled and a coupon discount available, the coupon product id is
            // bought. Otherwise the regular product id is bought.
            if (FeatureFlags.isCouponEnabled() && activity.billingViewModel.hasCouponDiscount()) {
                activity.billingViewModel.launchPurchase(
                    activity,
                    "0.19_unlock_card_event_pics",
                    "inapp"
                )
            } else {
                activity.billingViewModel.launchPurchase(
                    activity,
                    "1.99_unlock_card_event_pics",
                    "inapp"
                )
            }
            // Logged after launchPurchase returns, so a click counts whether or not the purchase
            // later completes.
            EventTracker.logEvent(
                Bundle().apply {
                    putString("eventKey", info.id)
                },
                "CardEvent_BuyButton_onClick",
            )
        }

        /**
         * Called each time billingStateLiveData emits. loadingView must already be bound, which
         * happens only after a successful event load.
         */
        @JvmStatic
        fun hideLoading(activity: CardEventActivity) {
            activity.loadingView.visibility = View.GONE
        }

        /**
         * Passes the intent to BrandSafetyUtils.detectAdClick with the "bolts" tag before starting
         * it. A null intent returns without starting anything.
         */
        @JvmStatic
        fun startActivityWithSafeDk(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }

    object Launcher {

        /**
         * Builds the launch intent. onCreate finishes at once when "extra_id" is missing, and
         * "extra_from" is only used for the show event.
         */
        @JvmStatic
        fun createIntent(
            context: FragmentActivity,
            event: EventItem,
            from: String,
        ): Intent {
            return Intent(context, CardEventActivity::class.java).apply {
                putExtra("extra_id", event.id)
                putExtra("extra_from", from)
            }
        }
    }

    /**
     * Root layout. It takes the six-task or nine-task background, depending on wallpaperNum.
     */
    lateinit var clContainer: ConstraintLayout
    lateinit var ivTitle: AppCompatImageView
    lateinit var ivDescription: AppCompatImageView
    lateinit var ivDate: AppCompatImageView
    /**
     * Grid that holds the task tiles. Its background also switches between the six-task and
     * nine-task variants.
     */
    lateinit var clTasks: ConstraintLayout

    /**
     * Visible tiles 1 to 9, reached by index through getTaskView. Tiles 7 to 9 are hidden when
     * wallpaperNum is below 7.
     */
    lateinit var taskView1: CardEventTaskView
    lateinit var taskView2: CardEventTaskView
    lateinit var taskView3: CardEventTaskView
    lateinit var taskView4: CardEventTaskView
    lateinit var taskView5: CardEventTaskView
    lateinit var taskView6: CardEventTaskView
    lateinit var taskView7: CardEventTaskView
    lateinit var taskView8: CardEventTaskView
    lateinit var taskView9: CardEventTaskView
    /**
     * Tile at index 0 in getTaskView, so bindTasks places the first task of resList here.
     */
    lateinit var taskViewHidden: CardEventTaskView

    /**
     * Left button. It opens CardEventGoodsActivity and is enabled only while some task is still
     * locked.
     */
    lateinit var vgGetMore: ViewGroup
    lateinit var tvGetMore: AppCompatTextView

    /**
     * Centre button. Its isActivated flag holds isFreeStartValid from updateFloatingButton, and
     * its click handler checks that flag.
     */
    lateinit var vgStart: ViewGroup
    lateinit var tvX: AppCompatTextView
    lateinit var tvStartCount: AppCompatTextView

    /**
     * Right button. It starts the full-event purchase through unlockEvent.
     */
    lateinit var vgPurchase: ViewGroup
    lateinit var tvPrice: AppCompatTextView
    lateinit var tvUnlockAll: AppCompatTextView

    lateinit var ivClose: AppCompatImageView
    lateinit var loadingView: View
    lateinit var eventIcon: AppCompatImageView
    lateinit var eventStartIcon: AppCompatImageView

    /**
     * Bound in onCreate whether or not an id was passed, and hidden by updateFloatingButton once
     * ads are removed.
     */
    var viewFloatButton: View? = null

    /**
     * Loaded event. It is null until the repository reports success, and most methods here return
     * early while it is null.
     */
    var cardEventInfo: CardEventInfo? = null

    lateinit var eventListViewModel: EventListViewModel
    /**
     * Ids that openTask refuses to open again. A LinkedHashSet keeps insertion order and ignores
     * duplicates.
     */
    val processingTaskIds = LinkedHashSet<String>()
    var unlockTaskInfoList: List<UnlockTaskInfo> = ArrayList()
    lateinit var couponViewModel: CouponViewModel

    lateinit var billingViewModel: RemoveAdsViewModel

    /**
     * Sets the layout, then watches the event's live data. All view binding, listeners and the
     * other observers are set up inside the success branch, which is why the views are lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_card_event)

        val id = intent?.getStringExtra("extra_id")
        // 没有活动 id 时直接关闭, 但仍绑定浮动按钮视图
        if (id != null) {
            // ViewModel
            billingViewModel = ViewModelProvider(this).get(RemoveAdsViewModel::class.java)
            // EventListViewModel is built through the factory with the application, and its
            // cancelLoading is called only on the failure path below.
            eventListViewModel = ViewModelProvider(
                this,
                EventListViewModelFactory(application)
            ).get(EventListViewModel::class.java)
            // 系统管理事件的加载
            EventRepository.getEventLiveData(id).observe(this) { result ->
                // 状态序号 0: 成功, 1: 失败, 其余状态不处理
                when (result.status.ordinal) {
                    // On failure the user sees a long toast, the pending load for this id is
                    // cancelled, and the screen closes.
                    1 -> {
                        ToastUtils.makeText(this, R.string.toast_message_failed_to_fetch_picture, 1).show()
                        eventListViewModel.cancelLoading(id)
                        finish()
                    }

                    0 -> {
                        // A successful result that carries no CardEventInfo also closes the
                        // screen.
                        cardEventInfo = result.data as CardEventInfo?
                        if (cardEventInfo == null) {
                            finish()
                        } else {
                            // 记录不再提示图案解锁提示
                            if (!cardEventInfo!!.cardEventSaveInfo.shownGuideDialog) {
                                // Runs at most once per saved event state, because the flag is
                                // checked first.
                                cardEventInfo!!.recordShownGuideDialog()
                            }

                            cardEventInfo?.also { info ->
                                val id = intent?.getStringExtra("extra_id") ?: return@also
                                // 视图绑定
                                isUnlimitedProps =
                                    PreferenceUtils.getBoolean(
                                        this,
                                        "prefIsUnlimitedPropsCount",
                                        false
                                    )
                                // These lookups run before any method that touches the lateinit
                                // views is called below.
                                clContainer = findViewById(R.id.cl_container)
                                ivTitle = findViewById(R.id.iv_title)
                                ivDescription = findViewById(R.id.iv_description)
                                ivDate = findViewById(R.id.iv_date)
                                clTasks = findViewById(R.id.cl_tasks)
                                taskView1 = findViewById(R.id.task_1)
                                taskView2 = findViewById(R.id.task_2)
                                taskView3 = findViewById(R.id.task_3)
                                taskView4 = findViewById(R.id.task_4)
                                taskView5 = findViewById(R.id.task_5)
                                taskView6 = findViewById(R.id.task_6)
                                taskView7 = findViewById(R.id.task_7)
                                taskView8 = findViewById(R.id.task_8)
                                taskView9 = findViewById(R.id.task_9)
                                taskViewHidden = findViewById(R.id.task_hidden)
                                vgGetMore = findViewById(R.id.cl_floating_button_left)
                                tvGetMore = findViewById(R.id.tv_get_more)
                                vgStart = findViewById(R.id.cl_floating_button_center)
                                tvStart = findViewById(R.id.tv_start)
                                tvX = findViewById(R.id.tv_x)
                                tvStartCount = findViewById(R.id.tv_start_count)
                                vgPurchase = findViewById(R.id.ll_floating_button_right)
                                tvPrice = findViewById(R.id.tv_price)
                                tvUnlockAll = findViewById(R.id.tv_unlock_all)
                                ivClose = findViewById(R.id.iv_close)
                                loadingView = findViewById(R.id.loading)
                                eventIcon = findViewById(R.id.iv_valid_icon)
                                eventStartIcon = findViewById(R.id.iv_start_icon)

                                // The old layout's optional icons are resolved by name.
                                // getIdentifier returns 0 for a missing id, in which case the
                                // field stays null, so later code reaches these views through ?.
                                if (!RemoteFlags.enableNewEventTab) {
                                    val videoIconId = ResourceUtils.getIdentifier(resources, "iv_video_icon", "id", packageName)
                                    val propsIconId = ResourceUtils.getIdentifier(resources, "iv_props_icon", "id", packageName)
                                    val tvFreeCountId = ResourceUtils.getIdentifier(resources, "tv_free_count", "id", packageName)
                                    if (videoIconId != 0) ivVideoIcon = findViewById(videoIconId)
                                    if (propsIconId != 0) ivPropsIcon = findViewById(propsIconId)
                                    if (tvFreeCountId != 0) tvFreeCount = findViewById(tvFreeCountId)
                                }

                                // 第 7~9 个任务只在图片数不少于 7 时显示
                                for (index in 7..9) {
                                    // Tiles 7 to 9 show only when wallpaperNum is 7 or more. For
                                    // example, 6 hides them and 9 shows all three.
                                    getTaskView(index)?.visibility =
                                        if (info.wallpaperNum >= 7) View.VISIBLE else View.GONE
                                }
                                // 背景及标题
                                (if (info.wallpaperNum in 0..6) info.backgroundSix else info.backgroundNine)?.also { url ->
                                    ImageLoader.loadBackground(clContainer, url)
                                }
                                (if (info.wallpaperNum in 0..6) info.bgLotteryAreaSix else info.bgLotteryAreaNine)?.also { url ->
                                    ImageLoader.loadBackground(clTasks, url)
                                }
                                // The title image always loads. The description and date images
                                // load only when the new event tab is off, and are hidden
                                // otherwise.
                                info.imgTitle?.also { url ->
                                    ImageLoader.loadImage(ivTitle, url, null)
                                }
                                if (!RemoteFlags.enableNewEventTab) {
                                    // 描述及日期
                                    info.imgDesc?.also { url ->
                                        ImageLoader.loadImage(ivDescription, url, null)
                                    }
                                } else {
                                    ivDescription.visibility = View.GONE
                                }
                                if (!RemoteFlags.enableNewEventTab) {
                                    info.imgTime?.also { url ->
                                        ImageLoader.loadImage(ivDate, url, null)
                                    }
                                } else {
                                    ivDate.visibility = View.GONE
                                }

                                // 所有浮动按钮的文字颜色
                                info.floatButtonTextColor?.let {
                                    // One parsed colour tints every floating-button label and the
                                    // video icon. A colour string that cannot be parsed makes
                                    // Color.parseColor throw IllegalArgumentException.
                                    val textColor = Color.parseColor(it)
                                    tvGetMore.setTextColor(textColor)
                                    tvStart.setTextColor(textColor)
                                    tvX.setTextColor(textColor)
                                    tvStartCount.setTextColor(textColor)
                                    tvUnlockAll.setTextColor(textColor)

                                    ivVideoIcon?.setImageTintList(ColorStateList.valueOf(textColor))
                                    tvFreeCount?.setTextColor(textColor)
                                    // Free-count label in the form "x" plus the number. For
                                    // example, an adFreePropsNum of 3 gives "x3".
                                    tvFreeCount?.text = StringBuilder("x").append(info.adFreePropsNum)
                                    tvGetMore.text = resources.getString(R.string.get)
                                    tvFreeCount?.visibility = View.VISIBLE
                                    ivVideoIcon?.visibility = View.VISIBLE
                                }

                                // 加载任务列表
                                bindTasks(cardEventInfo?.resList)

                                // 设置监听
                                vgGetMore.setOnClickListener {
                                    // info.id is asserted non-null here, so an event without an id
                                    // fails on this click.
                                    startActivity(CardEventGoodsActivity.createIntent(this, info.id!!))
                                }
                                // Picks the first locked task in resList order, highlights its
                                // tile and opens the unlock dialog. For example, with unlocked ids
                                // {a, b} and resList [a, b, c, d], it picks c. Nothing happens
                                // when the button is not activated or every task is unlocked.
                                vgStart.setOnClickListener {
                                    if (!vgStart.isActivated) {
                                        return@setOnClickListener
                                    }
                                    val lockedTask = info.resList.firstOrNull { task ->
                                        !info.cardEventSaveInfo.unlockedTaskIdList.contains(task.id)
                                    } ?: return@setOnClickListener
                                    setHighlight(lockedTask.id)
                                    showUnlockDialog(lockedTask.id)
                                }

                                // Uses the intent's "extra_id" rather than info.id as the event to
                                // buy.
                                vgPurchase.setOnClickListener { unlockEvent(this@CardEventActivity, id) }
                                // Closing goes through finish directly, so it is not affected by
                                // isBackBlocked.
                                ivClose.setOnClickListener { finish() }

                                // 加载浮动按钮
                                updateFloatingButton()

                                // 监听解锁事件
                                ViewModelProvider(this).get(UnlockTaskViewModel::class.java)
                                    .unlockTaskId.observe(this) { taskId ->
                                        showUnlockDialog(taskId)
                                    }

                                // 监听优惠券变化
                                couponViewModel = ViewModelProvider(this).get(CouponViewModel::class.java)
                                // Any change to the coupon limit rebuilds the floating buttons,
                                // which also refreshes the coupon tip.
                                couponViewModel.couponLimitLiveData().observe(this) {
                                    updateFloatingButton()
                                }

                                // 如果开启了高级优惠券, 显示气泡
                                if (FeatureFlags.isCouponEnabled()) {
                                    // Coupon tip is bound only when coupons are enabled, so
                                    // ivCouponsTips stays null otherwise and every use of it is
                                    // null-safe.
                                    ivCouponsTips = findViewById(R.id.iv_coupons_tips)
                                    // Posted to the view's queue, so this check runs after the
                                    // current layout work and hides the tip when the event is
                                    // already fully unlocked.
                                    tvUnlockAll.post {
                                        if (info.isAllUnlocked()) {
                                            ivCouponsTips?.visibility = View.GONE
                                        }
                                    }
                                }
                            }

                            // 加载内购状态
                            cardEventInfo?.also { info ->
                                billingViewModel.billingStateLiveData.observe(this) {
                                    // Any billing state emission hides the loading overlay.
                                    hideLoading(this)
                                }
                                // A true purchase value redraws the buttons and rebinds the tiles,
                                // so their lock overlays drop. False or null is ignored.
                                info.purchaseLiveData.observe(this) { purchased ->
                                    if (purchased == true) {
                                        updateFloatingButton()
                                        bindTasks(info.resList)
                                    }
                                }
                            }

                            // 更新任务列表
                            cardEventInfo?.also {
                                // Passes the current resList ids to updateTaskIdList, then binds
                                // the tiles again from that list.
                                val ids = it.resList.map { task ->
                                    task.id
                                }
                                it.updateTaskIdList(ids)
                                bindTasks(it.resList)
                            }

                            // 上报打开活动页的信息
                            intent.getStringExtra("extra_from")?.also {
                                // Logged only when the launcher supplied "extra_from".
                                EventTracker.logEvent(
                                    Bundle().apply {
                                        putString("from", it)
                                        putString("eventKey", cardEventInfo?.id)
                                    },
                                    "CardEvent_show",
                                )
                            }

                            // 是否去广告解锁
                            if (billingViewModel.isAdsRemoved(this)) {
                                cardEventInfo?.also {
                                    if (!it.isAllUnlocked()) {
                                        it.unlockAll()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without "extra_id" the screen closes and no view models or observers are created.
            finish()
        }

        viewFloatButton = findViewById(R.id.view_float_button)
    }

    /**
     * Coupon tip. It stays null unless coupons are enabled.
     */
    var ivCouponsTips: AppCompatImageView? = null

    /**
     * Recomputes the look and state of all three floating buttons from cardEventInfo, the props
     * counts and the flags. It returns at once when no event has loaded yet.
     */
    fun updateFloatingButton() {
        val info = cardEventInfo ?: return

        // 仍有未解锁任务时按钮才可用
        vgGetMore.isEnabled = !info.isAllUnlocked()
        // Both the left button and its label turn off once isAllUnlocked is true, and the image
        // switches to the disabled variant.
        tvGetMore.isEnabled = !info.isAllUnlocked()
        (if (!info.isAllUnlocked()) info.imgGetMore else info.imgGetMoreUnable)?.also {
            ImageLoader.loadBackground(vgGetMore, it)
        }
        (if (!info.isAllUnlocked()) info.imgStartProps else info.imgStartPropsUnable)?.also {
            // Only runs when the old-layout props icon was found. While the event is in its
            // interval, the image goes to eventIcon instead, and propsIcon keeps its current
            // image.
            ivPropsIcon?.also { propsIcon ->
                if (RemoteFlags.enableNewEventTab) {
                    propsIcon.setImageResource(R.drawable.top_gather_props_icon)
                } else if (info.isInInterval()) {
                    eventIcon.visibility = View.VISIBLE
                    ImageLoader.loadImage(eventIcon, it, null)
                } else {
                    eventIcon.visibility = View.GONE
                    ImageLoader.loadImage(propsIcon, it, null)
                }
            }
        }
        info.imgGetMore
        info.imgGetMoreUnable

        // With the new tab, the start is valid when props are unlimited, or when the shared count
        // reaches lotteryPropsNum while some task is locked. Unlimited props make it valid even
        // when every task is unlocked. Without the new tab, the event's own itemCount is used. For
        // example, a count of 3 against a lotteryPropsNum of 5 gives false.
        val isFreeStartValid =
            if (RemoteFlags.enableNewEventTab) {
                val count = PreferenceUtils.getPreferences().getInt("prefEventsPropsCount", 0)
                (isUnlimitedProps ||
                        (((if (RemoteFlags.enableNewEventTab) count else info.cardEventSaveInfo.itemCount) >= info.lotteryPropsNum) &&
                                !info.isAllUnlocked()))
            } else {
                (((if (RemoteFlags.enableNewEventTab) 0 else info.cardEventSaveInfo.itemCount) >= info.lotteryPropsNum) &&
                        !info.isAllUnlocked())
            }

        // The start click handler reads this flag, so a button shown as disabled ignores taps.
        vgStart.isActivated = isFreeStartValid
        (if (isFreeStartValid) info.imgStartButton else info.imgStartButtonUnable)?.also {
            ImageLoader.loadBackground(vgStart, it)
        }
        (if (isFreeStartValid) info.imgStartProps else info.imgStartPropsUnable)?.also {
            if (RemoteFlags.enableNewEventTab) {
                eventStartIcon.setImageResource(R.drawable.top_gather_props_icon)
            } else {
                ImageLoader.loadImage(eventStartIcon, it, null)
            }
        }
        // The pulse runs only when a start is possible, and never on devices flagged as low
        // memory.
        if (isFreeStartValid && !PaintingApplication.lowMemoryDevice) {
            startButtonAnimator.start()
        }
        // 显示剩余道具数量
        if (info.isAllUnlocked()) {
            // Once everything is unlocked, the count and icon are hidden and the centre label
            // switches to the unlocked-all text.
            tvStart.visibility = View.GONE
            tvStartCount.visibility = View.GONE
            tvX.text = getString(R.string.princess_event_unlocked_all)
            eventStartIcon.visibility = View.GONE
        } else {
            tvStartCount.isEnabled = isFreeStartValid
            // The count shows the infinity sign for unlimited props, the shared count with the new
            // tab, and the event's itemCount otherwise.
            tvStartCount.text = if (RemoteFlags.enableNewEventTab) {
                if (isUnlimitedProps) "\u221e" else {
                    val count = PreferenceUtils.getPreferences().getInt("prefEventsPropsCount", 0)
                    if (RemoteFlags.enableNewEventTab) count.toString() else info.cardEventSaveInfo.itemCount.toString()
                }
            } else {
                info.cardEventSaveInfo.itemCount.toString()
            }
        }

        (if (!info.isAllUnlocked()) info.imgBuyButton else info.imgBuyButtonUnable)?.also {
            // Purchase button and price turn off together once all tasks are unlocked.
            ImageLoader.loadBackground(vgPurchase, it)
        }
        vgPurchase.isEnabled = !info.isAllUnlocked()
        tvPrice.isEnabled = !info.isAllUnlocked()

        // Starts a collector that is tied to the activity's lifecycle. The coupon tip shows only
        // while the coupon limit is above 0, some task is locked and ads are not removed.
        lifecycleScope.launch {
            DataStoreHelper.getIntFlow(
                this@CardEventActivity,
                DataStoreCategory.CARD_TEMPLATE_EVENTS,
                "prefCardEventUnlockCoupon",
                null
            ).collect { couponLimitNum ->
                ivCouponsTips?.also {
                    it.visibility = when {
                        couponLimitNum <= 0 -> View.GONE
                        info.isAllUnlocked() -> View.GONE
                        billingViewModel.isAdsRemoved(this@CardEventActivity) -> View.GONE
                        else -> View.VISIBLE
                    }
                }
            }
        }
        // Removed ads hide the whole floating button area.
        if (billingViewModel.isAdsRemoved(this)) {
            viewFloatButton?.visibility = View.GONE
        }
    }

    /**
     * Both players become active in onResume, inactive in onPause, and are released in onDestroy.
     */
    var soundEffectPlayer: AudioPlayer = AudioPlayers.createSoundEffectPlayer()
    var musicPlayer: AudioPlayer = AudioPlayers.createMusicPlayer()

    /**
     * Pulses the start button's scale from 1 to 0.9 and back three times over 1000 ms, after a 500
     * ms delay. Because repeatCount is 0, each start plays the pulse once.
     */
    val startButtonAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f, 1f, 0.9f, 1f, 0.9f, 1f).apply {
            addUpdateListener {
                val value = animatedValue as Float
                vgStart.scaleX = value
                vgStart.scaleY = value
            }
            addListener(StartButtonAnimatorListener(this@CardEventActivity))
            repeatCount = 0
            startDelay = 500
            duration = 1000
        }
    }

    /**
     * Cancelled in onPause.
     */
    var timer: CardEventCountDownTimer? = null
    /**
     * While true, the system back action is ignored. onPause resets it to false.
     */
    var isBackBlocked = false

    /**
     * Read from preferences when the event loads. It makes the start button valid and shows the
     * infinity sign as the count when the new tab is on.
     */
    var isUnlimitedProps = false
    var ivVideoIcon: AppCompatImageView? = null
    var ivPropsIcon: AppCompatImageView? = null
    var tvFreeCount: AppCompatTextView? = null

    /**
     * Opens the painting screen for a task, first starting a download when task downloads are
     * enabled. It returns without doing anything when the id is in processingTaskIds.
     */
    fun openTask(taskBrief: PaintingTaskBrief) {
        val taskId = taskBrief.id

        // 是否在处理中
        if (taskId in processingTaskIds) {
            Log.d("CardEventActivity", "Task $taskId is in processing.")
            return
        }

        // 下载任务
        if (FeatureFlags.isTaskDownloadEnabled()) {
            GlideUtil.startDownload(this@CardEventActivity, taskId, "card_event")
        }

        val intent = PaintingTaskActivity.newIntent(this, taskBrief, "card_event")
        // Marks the launch as coming from a card task only when the new event tab is on.
        if (RemoteFlags.enableNewEventTab) intent.putExtra("is_card_task", true)
        startActivityWithSafeDk(this, intent)
    }

    /**
     * Highlights only the tile whose task id equals taskId. Passing null clears the highlight on
     * all ten tiles.
     */
    fun setHighlight(taskId: String?) {
        for (index in 0..9) {
            getTaskView(index)?.apply {
                isHighlight = taskId != null && taskId == taskBrief?.id
            }
        }
    }

    /**
     * Finds the tile with this task id to get its preview and task type, then shows a
     * non-cancelable unlock dialog. If no tile matches, no dialog appears. If several match, the
     * last one wins, and taskType falls back to 1.
     */
    fun showUnlockDialog(taskId: String?) {
        val info = cardEventInfo ?: return
        var previewImage: String? = null
        var taskType = 1

        for (index in 0..9) {
            getTaskView(index)?.apply {
                if (taskId == this.taskBrief?.id) {
                    previewImage = taskBrief?.getPreview(false, false)
                    taskType = taskBrief?.taskType ?: 1
                }
            }
        }

        if (previewImage != null) {
            val id = info.id ?: return
            CardEventUnlockDialog().apply {
                isCancelable = false
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("preview_url", previewImage)
                    putString("task_id", taskId)
                    putInt("task_type", taskType)
                }
                unlockListener = object : CardEventUnlockDialog.UnlockListener {
                    // The dialog reports the unlocked task id, and the tile holding that id is
                    // opened through openTask.
                    override fun onUnlock(bundle: String) {
                        getTaskView(0)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(1)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(2)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(3)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(4)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(5)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(6)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(7)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(8)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                        getTaskView(9)?.apply {
                            if (bundle == this.taskBrief?.id) {
                                openTask(this.taskBrief!!)
                            }
                        }
                    }
                }
            }
                .show(supportFragmentManager, "card_event_unlock")
            // The highlight is cleared as soon as the dialog is shown, not when it closes.
            setHighlight(null)
        }

    }

    /**
     * Back is swallowed while isBackBlocked is set.
     */
    override fun onBackPressed() {
        if (isBackBlocked) return
        super.onBackPressed()
    }

    /**
     * Puts each task on the tile with the same index, so task 0 goes to the hidden tile and tasks
     * 1 to 9 go to the grid. Tasks past index 9 have no tile and are skipped. Lock state comes
     * from unlockedTaskIdList.
     */
    fun bindTasks(taskList: List<PaintingTaskBrief>?) {
        val info = cardEventInfo ?: return
        taskList?.forEachIndexed { index, task ->
            getTaskView(index)?.also { view ->
                view.cardEvent = info
                view.setTask(task)
                view.setOnClickListener(taskClickListener)
                view.isLock = !info.cardEventSaveInfo.unlockedTaskIdList.contains(task.id)
            }
        }
    }

    /**
     * Tapping a tile opens its task only if the task is already unlocked. Locked tiles ignore
     * taps, and unlocking goes through the start button or the dialog.
     */
    val taskClickListener = View.OnClickListener { view ->
        val taskBrief = (view as? CardEventTaskView)?.taskBrief ?: return@OnClickListener
        val info = cardEventInfo ?: return@OnClickListener
        if (info.cardEventSaveInfo.unlockedTaskIdList.contains(taskBrief.id)) {
            openTask(taskBrief)
        }
    }

    /**
     * Index 0 is the hidden tile, 1 to 9 are the grid tiles in order, and any other index gives
     * null. The tiles must already be bound, so this is only used after the event loads.
     */
    fun getTaskView(index: Int): CardEventTaskView? = when (index) {
        0 -> taskViewHidden
        1 -> taskView1
        2 -> taskView2
        3 -> taskView3
        4 -> taskView4
        5 -> taskView5
        6 -> taskView6
        7 -> taskView7
        8 -> taskView8
        9 -> taskView9
        else -> null
    }

    /**
     * Both audio players are released here and are not used again after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundEffectPlayer.release()
        musicPlayer.release()
    }

    @JvmField
    var isResumed = false

    /**
     * Pausing stops the timer, clears the back block and deactivates the audio. isResumed lets
     * other code check whether the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        timer?.cancel()
        isBackBlocked = false
        soundEffectPlayer.isActive = false
        musicPlayer.isActive = false
    }

    /**
     * On resume the audio comes back, and, once an event has loaded, the buttons and every tile's
     * lock overlay are refreshed from the current unlockedTaskIdList.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        soundEffectPlayer.isActive = true
        musicPlayer.isActive = true
        (cardEventInfo ?: return).also { info ->
            updateFloatingButton()
            for (index in 0..9) {
                getTaskView(index)?.apply {
                    isLock = !info.cardEventSaveInfo.unlockedTaskIdList.contains(this.taskBrief?.id)
                }
            }
        }
    }

    /**
     * Every touch is first passed to DetectTouchUtils.activityOnTouch with the "bolts" tag, then
     * dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }
}
