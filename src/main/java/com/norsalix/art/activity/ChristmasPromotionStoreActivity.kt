/*
 * Shows a holiday promotion store that offers weekly, monthly and yearly subscriptions alongside
 * one-time hint and ad-removal purchases. initLayout finds the views, adapts them to FeatureFlags
 * and a remote-config free-trial switch, passes each one-time product to bindPurchase, and
 * preselects a yearly plan. In discount modes it also renders a recoloured HTML description and an
 * auto-scrolling gallery fed by GalleryViewModel. Prices arrive later through priceUpdateListener,
 * which routes each product id to the text views that show it, so initLayout must have run first.
 * updatePlanSelection keeps the normal/selected pair of each plan card in step and records
 * currentPlanType, which the subscribe button reads.
 */
package com.norsalix.art.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import com.facebook.shimmer.ShimmerFrameLayout
import com.bytedance.R.id as BytedanceId
import com.ixvonix.lib.BillingHelper
import com.ixvonix.lib.FeatureFlags
import com.ixvonix.lib.FontManager
import com.ixvonix.lib.GalleryAdapter
import com.ixvonix.lib.GalleryViewModel
import com.ixvonix.lib.DimenUtils
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PagedResult
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.ProductIds
import com.ixvonix.lib.SubscriptionPlan
import com.ixvonix.lib.ViewModelFactory
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.AutoScrollRecyclerView
import com.norsalix.art.view.ChristmasPromotionStoreHintsPlanView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

/**
 * Extends PromotionBaseActivity by supplying the layout, price display and plan selection. Views
 * are looked up once in initLayout and kept in fields. Lateinit fields hold views the layout is
 * expected to contain, and nullable fields hold views that may be missing.
 */
@SuppressLint("DuplicateIncludedIds")
class ChristmasPromotionStoreActivity : PromotionBaseActivity() {

    /**
     * Each plan card holds a normal and a selected sub-view. updatePlanSelection keeps exactly one
     * of the pair visible.
     */
    lateinit var yearlyPlan: View
    lateinit var monthlyPlan: View
    lateinit var yearlyPlanNormal: View
    lateinit var yearlyPlanSelected: View
    /**
     * Both states of a card receive the same price text, so switching the selection never changes
     * the price shown.
     */
    lateinit var yearlyPlanPriceNormal: AppCompatTextView
    lateinit var yearlyPlanPriceSelected: AppCompatTextView

    /**
     * These take different content depending on flags: a struck-through original price, or a
     * per-week equivalent when showsWeeklyPrice() is true.
     */
    lateinit var yearlyPlanOriginalPriceNormal: AppCompatTextView
    lateinit var yearlyPlanOriginalPriceSelected: AppCompatTextView

    lateinit var monthlyPlanNormal: View
    lateinit var monthlyPlanSelected: View
    lateinit var monthlyPlanPriceNormal: AppCompatTextView
    lateinit var monthlyPlanPriceSelected: AppCompatTextView

    // 月费折合周费
    private var monthlyWeeklyPriceNormal: AppCompatTextView? = null
    /**
     * These stay null unless initLayout's weekly-price branch or discount branch assigns them. In
     * the discount branch they point at the same views as monthlyPlanPriceNormal and
     * monthlyPlanPriceSelected.
     */
    private var monthlyWeeklyPriceSelected: AppCompatTextView? = null

    private var subscribeButtonText: AppCompatTextView? = null
    /**
     * Both are looked up by name through getIdentifier, so either may be null if the layout lacks
     * that id. The yearly plans show the svip content, and the weekly and monthly plans show the
     * vip content.
     */
    private var vipPlanContent: View? = null
    private var svipPlanContent: View? = null
    private var renewalDescription: AppCompatTextView? = null
    /**
     * The hint plans are bound to products in initLayout, and their tv_action children display the
     * loaded prices.
     */
    private var hintPlan12: ChristmasPromotionStoreHintsPlanView? = null
    private var hintPlan50: ChristmasPromotionStoreHintsPlanView? = null
    private var hintPlanUnlimited: ChristmasPromotionStoreHintsPlanView? = null
    private var plan12ActionText: AppCompatTextView? = null
    private var plan50ActionText: AppCompatTextView? = null
    private var unlimitedActionText: AppCompatTextView? = null
    /**
     * This view is struck through and shows either a USD resource string or three times the
     * unlimited-hints price.
     */
    private var unlimitedOriginalPrice: AppCompatTextView? = null
    private var hintPlanAd: ChristmasPromotionStoreHintsPlanView? = null
    private var hintPlanRemoveAd: ChristmasPromotionStoreHintsPlanView? = null
    private var removeAdActionText: AppCompatTextView? = null

    /**
     * This is a full-screen overlay shown while billing work runs, and it consumes every touch.
     */
    private lateinit var loadView: View

    /**
     * These drive the hint-count popup played by showHintAnimation.
     */
    private lateinit var hintImage: ImageView
    private lateinit var hintAnimation: RelativeLayout
    private lateinit var tvHintCount: AppCompatTextView

    /**
     * Holds the last plan passed to updatePlanSelection. The subscribe button does nothing while
     * this is null, but initLayout always sets it before returning.
     */
    private var currentPlanType: SubscriptionPlan? = null

    /**
     * Stays true unless the discount-test flag is on and remote config switches the yearly free
     * trial off.
     */
    private var freeTrialEnabled = true

    /**
     * showLoading attaches and shows this helper, and hideLoading dismisses it.
     */
    private val presenter = BillingHelper()

    override fun getPageName() = "HintStore"

    override fun getPlacement(): String? {
        return null
    }

    /**
     * Builds the screen in a fixed order. The card fields must be assigned before
     * updatePlanSelection runs near the end, because it reads the lateinit yearly and monthly
     * views. ClickableViewAccessibility is suppressed because the loading overlay has a touch
     * listener that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initLayout() {
        setContentView(R.layout.activity_christmas_promotion_store)

        val closeButton = findViewById<AppCompatImageView>(R.id.iv_close_btn)
        // The close button and the back button both call onCloseStore and then finish.
        closeButton.setOnClickListener {
            onCloseStore()
            finish()
        }

        val tvTopTitle = findViewById<AppCompatTextView>(R.id.tv_top_title)
        tvTopTitle.typeface = FontManager.getTypeface(this, "Exo2-Black.ttf")
        if (!FeatureFlags.showsWeeklyPrice()) {
            // post defers the redraw until after the view has been laid out, rather than running
            // it during setup.
            tvTopTitle.post {
                tvTopTitle.invalidate()
            }
        }

        val tvTopTitleShadow = findViewById<AppCompatTextView>(R.id.tv_top_title_shadow)
        // The shadow title may be missing from the layout, hence the null-aware assignment.
        tvTopTitleShadow?.typeface = FontManager.getTypeface(this, "Exo2-Black.ttf")

        vipPlanContent =
            findViewById(resources.getIdentifier("cl_plan_content_vip", "id", packageName))
        svipPlanContent =
            findViewById(resources.getIdentifier("cl_plan_content_svip", "id", packageName))


        // 初始化周订阅
        weekPlanLayout = findViewById(R.id.layout_plan_week)
        // All week-card access is null-aware, so without layout_plan_week these lookups and the
        // click listener are all skipped.
        weekPlanNormal = weekPlanLayout?.findViewById<View>(R.id.cl_week_normal)
        weekPlanSelected = weekPlanLayout?.findViewById<View>(R.id.cl_week_selected)
        weekPriceNormal = weekPlanLayout?.findViewById(R.id.tv_price_normal)
        weekPriceSelected = weekPlanLayout?.findViewById(R.id.tv_price_selected)
        weekPlanLayout?.setOnClickListener {
            updatePlanSelection(SubscriptionPlan.WEEKLY)
        }
        
        // 初始化年订阅
        yearlyPlan = findViewById(R.id.layout_plan_year)
        // The year and month cards reuse the same child ids, such as tv_price_normal, so every
        // lookup is scoped to its own card. This reuse is why DuplicateIncludedIds is suppressed
        // on the class.
        yearlyPlanNormal = yearlyPlan.findViewById(R.id.cl_year_normal)
        yearlyPlanSelected = yearlyPlan.findViewById(R.id.cl_year_selected)
        yearlyPlanPriceNormal = yearlyPlan.findViewById(R.id.tv_price_normal)
        yearlyPlanPriceSelected = yearlyPlan.findViewById(R.id.tv_price_selected)

        yearlyPlanOriginalPriceNormal = yearlyPlan.findViewById(R.id.tv_original_price_normal)
        yearlyPlanOriginalPriceSelected = yearlyPlan.findViewById(R.id.tv_original_price_selected)

        yearlyPlan.setOnClickListener {
            updatePlanSelection(SubscriptionPlan.YEARLY)
        }

        if (!FeatureFlags.showsWeeklyPrice()) {
            // Assigning flags replaces the paint flags with strike-through alone, rather than
            // adding it to the existing flags.
            yearlyPlanOriginalPriceNormal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            yearlyPlanOriginalPriceSelected.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        if (FeatureFlags.isDiscountTestPromotion()) {
            // The fallback value is read from the manager's defaults map and cast to Boolean.
            // getBoolean then returns the live remote value, or that fallback.
            val remoteConfigManager = FirebaseRemoteConfigManager.getInstance()
            val defaultFreeTrialEnabled =
                remoteConfigManager.defaultValues["yearly_subscription_freetrial_enable"] as Boolean
            freeTrialEnabled = remoteConfigManager.getBoolean(
                "yearly_subscription_freetrial_enable",
                defaultFreeTrialEnabled
            )
            // Without a free trial, the yearly card is restyled like the monthly card: the trial
            // labels are hidden, the monthly backgrounds are applied, and the price texts are
            // pushed down 25dp.
            if (!freeTrialEnabled) {
                val ivFreeTrial =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "tv_free_trial",
                            "id",
                            packageName
                        )
                    )

                val ivFreeTrialNormal =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "tv_free_trial_normal",
                            "id",
                            packageName
                        )
                    )

                yearlyPlan.findViewById<View>(
                    resources.getIdentifier(
                        "cl_year_normal",
                        "id",
                        packageName
                    )
                ).setBackgroundResource(R.drawable.bg_promotion_store_monthly_normal)

                yearlyPlan.findViewById<View>(
                    resources.getIdentifier(
                        "cl_year_selected",
                        "id",
                        packageName
                    )
                ).setBackgroundResource(R.drawable.bg_promotion_store_monthly_selected)

                // 增加顶部边距
                val yearlyPlanPriceNormalView =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "tv_price_normal",
                            "id",
                            packageName
                        )
                    )
                // setMargins also sets the left, right and bottom margins to zero. requestLayout
                // makes the changed params take effect.
                val yearlyPlanPriceNormalTopMargin =
                    yearlyPlanPriceNormalView.layoutParams as? ViewGroup.MarginLayoutParams
                yearlyPlanPriceNormalTopMargin?.let {
                    it.setMargins(
                        0,
                        DimenUtils.dpToPx(25f)
                            .toInt(),
                        0,
                        0
                    )
                    yearlyPlanPriceNormalView.requestLayout()
                }

                // 增加顶部边距
                val yearlyPlanPriceSelectedView =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "tv_price_selected",
                            "id",
                            packageName
                        )
                    )
                val yearlyPlanPriceSelectedTopMargin =
                    yearlyPlanPriceSelectedView.layoutParams as? ViewGroup.MarginLayoutParams
                yearlyPlanPriceSelectedTopMargin?.let {
                    it.setMargins(
                        0,
                        DimenUtils.dpToPx(25f)
                            .toInt(),
                        0,
                        0
                    )
                    yearlyPlanPriceSelectedView.requestLayout()
                }
                ivFreeTrial.visibility = View.GONE
                ivFreeTrialNormal.visibility = View.GONE
                // Redraws the card after its children's visibility and backgrounds have changed.
                yearlyPlan.invalidate()
            }
        }


        // 初始化月订阅
        monthlyPlan = findViewById(R.id.layout_plan_month)
        monthlyPlanNormal = monthlyPlan.findViewById(R.id.cl_month_normal)
        monthlyPlanSelected = monthlyPlan.findViewById(R.id.cl_month_selected)
        monthlyPlanPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
        monthlyPlanPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)

        // When weekly prices are shown, the monthly card's original-price texts carry the per-week
        // figure; in discount mode the main price texts carry it instead. The else-if condition
        // reads as isDiscountPromotion() || (isDiscountTestPromotion() && isIABDiscountEnabled),
        // because && binds tighter than ||.
        if (FeatureFlags.showsWeeklyPrice()) {

            monthlyWeeklyPriceNormal = monthlyPlan.findViewById(R.id.tv_original_price_normal)
            monthlyWeeklyPriceSelected = monthlyPlan.findViewById(R.id.tv_original_price_selected)
        } else if (FeatureFlags.isDiscountPromotion() || FeatureFlags.isDiscountTestPromotion() && isIABDiscountEnabled) {


            // From here on, the "12.99usd_month" entry and the weekly-equivalent entries of
            // priceUpdateListener write to these same views.
            monthlyWeeklyPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
            monthlyWeeklyPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        }

        monthlyPlan.setOnClickListener {
            updatePlanSelection(SubscriptionPlan.MONTHLY)
        }

        val subscribeButton = findViewById<ShimmerFrameLayout>(R.id.cl_subscribe_button)
        // Taps before any plan is chosen are ignored through the null check.
        subscribeButton.setOnClickListener {
            currentPlanType?.let { subscribe(it) }
        }

        subscribeButtonText = findViewById(R.id.tv_subscribe_button_text)
        renewalDescription = findViewById(R.id.iv_subscribe_renewal_description)

        // These hint plan views are nullable, and every use below is null-aware.
        hintPlan12 = findViewById(R.id.hint_plan12)
        hintPlan50 = findViewById(R.id.hint_plan50)
        hintPlanUnlimited = findViewById(R.id.hint_plan_unlimited)

        hintPlanAd = findViewById(R.id.hint_plan_ad)
        hintPlanRemoveAd = findViewById(
            resources.getIdentifier(
                "hint_plan_remove_ad",
                "id",
                packageName
            )
        )

        val plan12 = hintPlan12
        val plan50 = hintPlan50
        val unlimited = hintPlanUnlimited

        plan12ActionText =
            plan12?.findViewById(R.id.tv_action)

        plan50ActionText =
            plan50?.findViewById(R.id.tv_action)

        unlimitedActionText =
            unlimited?.findViewById(R.id.tv_action)

        // Only the unlimited plan shows the sale badge and a struck-through original price.
        unlimited?.findViewById<AppCompatImageView>(R.id.iv_sale)?.visibility =
            View.VISIBLE

        unlimitedOriginalPrice =
            unlimited?.findViewById(R.id.tv_uh_original_price)
        unlimitedOriginalPrice?.visibility = View.VISIBLE

        unlimitedOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        removeAdActionText = hintPlanRemoveAd?.findViewById(R.id.tv_action)

        // The unlimited-hints product id comes from ProductIds at runtime, while the 50-hint and
        // 12-hint ids are literals. priceUpdateListener matches on the same ids.
        hintPlanUnlimited?.let {
            bindPurchase(it, ProductIds.getUnlimitedHintsProductId(), "inapp", null)
        }

        hintPlan50?.let {
            bindPurchase(it, "5.99usd_50hints", "inapp", null)
        }

        hintPlan12?.let {
            bindPurchase(it, "1.99usd_12hints", "inapp", null)
        }

        // Unlike the other plans, the ad plan is bound with no product id, no type and no final
        // argument.
        hintPlanAd?.let {
            bindPurchase(it, null, null, null)
        }

        hintPlanRemoveAd?.let {
            bindPurchase(it, ProductIds.getRemoveAdsProductId(), "inapp", null)
        }

        loadView = findViewById(R.id.loading)
        // Returning true consumes each touch, so nothing beneath the overlay reacts while it is
        // visible.
        loadView.setOnTouchListener { v, event ->
            return@setOnTouchListener true
        }

        val termsButton = findViewById<AppCompatTextView>(R.id.tv_terms_of_service)
        termsButton.setOnClickListener { openTermsOfService() }
        val privacyButton = findViewById<AppCompatTextView>(R.id.tv_privacy_policy)
        privacyButton.setOnClickListener { openPrivacyPolicy() }

        // The image id comes from the library R class imported as BytedanceId, not from the app's
        // own R.
        hintImage = findViewById(BytedanceId.light)
        hintAnimation = findViewById(R.id.hint_animation)
        tvHintCount = findViewById(R.id.tv_hint_count)

        // Chooses which yearly variant to preselect. Discount-test wins when isIABDiscountEnabled
        // also holds, then discount, then plain yearly. For example, with only
        // isDiscountPromotion() true, YEARLY_DISCOUNT is chosen. All three variants take the
        // yearly branch of updatePlanSelection.
        val defaultIndex =
            if (FeatureFlags.isDiscountTestPromotion() && isIABDiscountEnabled) {
                SubscriptionPlan.YEARLY_DISCOUNT_TEST
            } else if (FeatureFlags.isDiscountPromotion()) {
                SubscriptionPlan.YEARLY_DISCOUNT
            } else {
                SubscriptionPlan.YEARLY
            }

        updatePlanSelection(defaultIndex)

        // This is the same precedence as before: A || (B && C). The description is skipped when
        // its id is missing, but the recycler view is used without a null check.
        if (FeatureFlags.isDiscountPromotion() || FeatureFlags.isDiscountTestPromotion() && isIABDiscountEnabled) {

            // 使用动态资源ID加载description TextView
            val descriptionId =
                resources.getIdentifier(
                    "tv_unlock_and_unlimited_hints_description",
                    "id",
                    packageName
                )
            val description =
                findViewById<TextView>(descriptionId)
            // Replaces the colour literal #F85D74 in the HTML string with the text of
            // promotion_unlock_desc_value_color; the false argument makes the match
            // case-sensitive. The result is then parsed with legacy HTML mode.
            description?.let { tvDescription ->
                // 获取原始HTML字符串资源
                val htmlString =
                    tvDescription.resources.getString(R.string.unlock_pics_and_unlimited_hints_description)

                // 定义颜色高亮规则
                val pixelColoringStr =
                    getString(R.string.promotion_unlock_desc_value_color)

                // 替换高亮颜色
                val highlightedHtml = htmlString.replace(
                    "#F85D74",
                    pixelColoringStr,
                    false
                )

                // 使用HtmlCompat.a方法加载并设置处理过的HTML字符串
                tvDescription.setText(
                    HtmlCompat.fromHtml(
                        highlightedHtml, HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            }

            // 设置Gallery的自动滚动效果
            // 使用动态资源ID加载AutoScrollRecyclerView
            val recyclerViewId =
                resources.getIdentifier("rv_auto_scroll", "id", packageName)
            val recyclerView =
                findViewById<AutoScrollRecyclerView>(recyclerViewId)

            // 创建GalleryAdapter并设置监听
            val adapter = GalleryAdapter(this)
            // Whenever the adapter signals a refresh, auto-scroll is restarted on this
            // RecyclerView.
            adapter.listener = RecyclerRefreshCallback(recyclerView)

            // 设置适配器
            recyclerView.setAdapter(adapter)

            // 加载图库数据
            val shuffleKey = when {
                // The discount-test check comes first, so its key is used when both flags are on.
                FeatureFlags.isDiscountTestPromotion() -> {
                    "ULypFlA-Zr"
                }

                FeatureFlags.isDiscountPromotion() -> {
                    "0zBHo6DD7G"
                }

                else -> ""
            }

            // ViewModelProvider keeps one GalleryViewModel per activity across configuration
            // changes. The factory creates it with the shuffle key and the origin "store".
            val viewModel =
                ViewModelProvider(
                    this,
                    ViewModelFactory(
                        application,
                        shuffleKey,
                        origin = "store"
                    )
                ).get(
                    GalleryViewModel::class.java
                )

            // Only COMPLETED results with non-null data reach the adapter. Every other status
            // leaves the current list as it is.
            val pagedListStateHandler: (PagedResult<*>) -> Unit = { states ->
                when (states.status) {
                    LoadState.COMPLETED -> {
                        val list = states.data as PagedList<*>?
                        list?.let {
                            adapter.submitList(list)
                        }
                    }

                    else -> {
                    }
                }
            }

            // Observing with the activity as lifecycle owner stops delivery once the activity is
            // destroyed.
            viewModel.getGalleryData()
                .observe(this, pagedListStateHandler)
        }

        // This flag is written every time the layout is built, whichever feature flags are on.
        PreferenceUtils.putBoolean(
            this,
            "prefHalloweenPromotionShownWhenLaunchApp", true
        )
    }

    /**
     * Shows the blocking overlay and hands this activity to the billing helper. hideLoading
     * reverses both steps.
     */
    override fun showLoading() {
        loadView.visibility = View.VISIBLE
        presenter.attach(this)
        presenter.show(this)
    }

    override fun hideLoading() {
        loadView.visibility = View.GONE
        presenter.dismiss()
    }

    /**
     * Kotlin initialises properties in declaration order, so priceUpdateListener is assigned
     * during construction.
     */
    override fun getPriceListener(): PriceListener = priceUpdateListener

    /**
     * Routes each loaded product, by id, to the views that show its price; unknown ids fall into
     * the empty else. Nullable views are skipped when missing, but the lateinit yearly and monthly
     * views must already be set.
     */
    private val priceUpdateListener = object : PriceListener() {
        override fun onPricesLoaded(prices: HashMap<String, ProductDetails>) {
            for (entry in prices.entries) {
                when (entry.key) {
                    "5.99usd_50hints" -> {
                        plan50ActionText?.text = entry.value.formattedPrice()
                    }

                    "1.99usd_12hints" -> {
                        plan12ActionText?.text = entry.value.formattedPrice()
                    }

                    "9.99usd_month_discount" -> {
                        if (FeatureFlags.isDiscountPromotion()) {
                            // Computes the per-week value of the discounted month: micros are
                            // converted to units, divided by 4 weeks and formatted to two
                            // decimals. The currency code goes in front and the weekly string
                            // after. For example, 10000000 micros gives 10.0 / 4 = "2.50".
                            val price = String.format(
                                "%s%.2f%s",
                                entry.value.currencyCode(),
                                entry.value.priceMicros()?.div(1000000f)
                                    ?.div(4),
                                getString(R.string.weekly)
                            )
                            monthlyWeeklyPriceNormal?.text = price
                            monthlyWeeklyPriceSelected?.text = price
                        }
                    }

                    "4.99usd_week" -> {
                        // The week card shows the store's own formatted price, with no per-week
                        // conversion.
                        weekPriceNormal?.text = entry.value.formattedPrice()
                        weekPriceSelected?.text = entry.value.formattedPrice()
                    }

                    "12.99usd_month" -> {
                        val text = entry.value.formattedPrice()
                        // With the discount branch active, these are the same views that
                        // monthlyWeeklyPrice* point to.
                        monthlyPlanPriceNormal.text = text
                        monthlyPlanPriceSelected.text = text
                        if (FeatureFlags.showsWeeklyPrice()) {
                            // Uses the same four-week division as the discount entry, for example
                            // 12990000 micros gives 12.99 / 4 ≈ 3.25. Here the result goes to the
                            // original-price texts.
                            val price = String.format(
                                "%s%.2f%s",
                                entry.value.currencyCode(),
                                entry.value.priceMicros()?.div(1000000f)
                                    ?.div(4),
                                getString(R.string.weekly)
                            )
                            monthlyWeeklyPriceNormal?.text = price
                            monthlyWeeklyPriceSelected?.text = price
                        }
                    }

                    "89.99usd_year" -> {
                        val text = entry.value.formattedPrice()

                        yearlyPlanPriceNormal.text = text
                        yearlyPlanPriceSelected.text = text

                        // With weekly prices shown, 89990000 micros gives 89.99 / 52 ≈ 1.7306,
                        // formatted as "1.73". Otherwise the base class supplies an original
                        // yearly price for the currency.
                        val weekPrice = if (FeatureFlags.showsWeeklyPrice()) {
                            String.format(
                                "%s%.2f%s",
                                entry.value.currencyCode(),
                                entry.value.priceMicros()?.div(1000000f)
                                    ?.div(52),
                                getString(R.string.weekly)
                            )
                        } else {
                            PromotionBaseActivity.getYearlyOriginalPrice(
                                this@ChristmasPromotionStoreActivity,
                                entry.value.currencyCode()
                            )
                        }

                        yearlyPlanOriginalPriceNormal.text = weekPrice
                        yearlyPlanOriginalPriceSelected.text = weekPrice
                    }

                    "59.99usd_year_discount" -> {
                        if (FeatureFlags.isDiscountPromotion() || FeatureFlags.isDiscountTestPromotion() && isIABDiscountEnabled) {

                            // For example, 59990000 micros gives 59.99 / 52 ≈ 1.1537, formatted as
                            // "1.15". This writes the main yearly price texts that the
                            // "89.99usd_year" entry also writes, so the entry the loop reaches
                            // later is the one shown.
                            val price = String.format(
                                "%s%.2f%s",
                                entry.value.currencyCode(),
                                entry.value.priceMicros()?.div(1000000f)
                                    ?.div(52),
                                getString(R.string.weekly)
                            )
                            yearlyPlanPriceNormal.text = price
                            yearlyPlanPriceSelected.text = price
                        }
                    }

                    "" -> {
                        if (FeatureFlags.isDiscountTestPromotion()) {
                            if (FirebaseRemoteConfigManager.getInstance(this@ChristmasPromotionStoreActivity).type3DiscountCanUse()) {
                                val price = String.format(
                                    "%s%.2f%s",
                                    entry.value.currencyCode(),
                                    entry.value.priceMicros()?.div(1000000f)
                                        ?.div(4),
                                    getString(R.string.weekly)
                                )
                                monthlyWeeklyPriceNormal?.text = price
                                monthlyWeeklyPriceSelected?.text = price
                            }
                        }
                    }

                    "6.99_remove_ads" -> {
                        // Shows the formatted price of the remove-ads product on that plan's
                        // action text.
                        removeAdActionText?.text = entry.value.formattedPrice()
                    }

                    "29.99usd_unlimitedhints" -> {
                        // The price is shown only when this id is the one ProductIds currently
                        // picks for unlimited hints. The ids in the next branch follow the same
                        // rule.
                        if (entry.key == ProductIds.getUnlimitedHintsProductId()) {
                            unlimitedActionText?.text = entry.value.formattedPrice()
                        }
                    }

                    "4.99usd_unlimitedhint",
                    "9.99usd_unlimitedhints",
                    "6.99usd_unlimitedhints_xmas",
                    "3.99usd_unlimitedhints" -> {
                        if (entry.key == ProductIds.getUnlimitedHintsProductId()) {
                            unlimitedActionText?.text = entry.value.formattedPrice()
                            // For USD the original price is a string resource. For any other
                            // currency it is three times the price in whole units. priceMicros is
                            // integer-divided first, so 6990000 micros becomes 6 and the result is
                            // 18; a null price gives 0.
                            val originalPrice = when {
                                TextUtils.equals(
                                    entry.value.currencyCode(),
                                    "USD"
                                ) -> getString(R.string.promotion_store_unlimited_hints_original_price_USD)

                                else -> PromotionBaseActivity.formatPrice(
                                    entry.value.currencyCode(),
                                    (3 * (entry.value.priceMicros()?.div(1000000L) ?: 0L)).toFloat()
                                )
                            }
                            unlimitedOriginalPrice?.text = originalPrice
                            // If formatPrice yields empty text, the USD resource string is shown
                            // instead.
                            if (TextUtils.isEmpty(originalPrice)) {
                                unlimitedOriginalPrice?.text =
                                    getString(R.string.promotion_store_unlimited_hints_original_price_USD)
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Shows the selected state of one card and the normal state of the others. INVISIBLE keeps the
     * hidden view's space, so the cards do not shift. It also sets the button and renewal text for
     * the plan. A plan outside the listed groups changes no views but is still stored.
     */
    fun updatePlanSelection(plan: SubscriptionPlan) {
        when (plan) {
            SubscriptionPlan.WEEKLY -> {
                weekPlanNormal?.visibility = View.INVISIBLE
                weekPlanSelected?.visibility = View.VISIBLE
                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                vipPlanContent?.visibility = View.VISIBLE
                svipPlanContent?.visibility = View.INVISIBLE
                subscribeButtonText?.text = getString(R.string.christmas_promotion_store_btn_subscribe)
                renewalDescription?.setText(R.string.promotion_store_subscribe_button_description_weekly)
            }

            // The monthly variants share one appearance and the weekly button text.
            SubscriptionPlan.MONTHLY, SubscriptionPlan.MONTHLY_DISCOUNT_TEST, SubscriptionPlan.MONTHLY_IAP -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE
                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE
                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE
                vipPlanContent?.visibility = View.VISIBLE
                svipPlanContent?.visibility = View.INVISIBLE
                subscribeButtonText?.text = getString(R.string.christmas_promotion_store_btn_subscribe)
                renewalDescription?.setText(R.string.promotion_store_subscribe_button_description_monthly)
            }

            // Only the yearly group shows the svip content and uses the yearly button label.
            SubscriptionPlan.YEARLY, SubscriptionPlan.YEARLY_DISCOUNT_TEST, SubscriptionPlan.YEARLY_DISCOUNT -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE
                yearlyPlanNormal.visibility = View.INVISIBLE
                yearlyPlanSelected.visibility = View.VISIBLE
                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE
                vipPlanContent?.visibility = View.INVISIBLE
                svipPlanContent?.visibility = View.VISIBLE
                subscribeButtonText?.text = getString(R.string.christmas_promotion_store_btn_subscribe_year)
                renewalDescription?.setText(R.string.promotion_store_subscribe_button_description_yearly)
            }

            else -> {
            }
        }

        // Remeasures the cards after the visibility flips, then stores the plan for the subscribe
        // button.
        weekPlanLayout?.requestLayout()
        yearlyPlan.requestLayout()
        monthlyPlan.requestLayout()
        currentPlanType = plan
    }

    /**
     * Passes every touch to DetectTouchUtils.activityOnTouch with the tag "bolts" before normal
     * dispatch. The result of the normal dispatch is returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch(
            "bolts",
            ev
        )
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Shows the hint count, starts the frame animation and plays a scale animation on the overlay,
     * which hides itself when the animation ends.
     */
    override fun showHintAnimation(hint: Int) {
        tvHintCount.text = getString(R.string.achievement_task_list_get_hint_animation, hint)
        // The cast on the next line needs this drawable to be an AnimationDrawable.
        hintImage.setImageResource(R.drawable.hint_animation_change_image)

        (hintImage.drawable as AnimationDrawable).start()
        hintAnimation.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.hint_animation_scale)
        // Only onAnimationEnd does anything: it hides the overlay again.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                hintAnimation.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {}
        })

        hintAnimation.startAnimation(animation)
    }

    /**
     * Back behaves exactly like the close button.
     */
    override fun onBackPressed() {
        onCloseStore()
        finish()
    }

    /**
     * Only delegates to the base class.
     */
    override fun finish() {
        super.finish()
    }

    // 周订阅UI组件
    private var weekPlanLayout: View? = null
    /**
     * Assigned in initLayout and read by updatePlanSelection and the price listener. They stay
     * null when the week card is missing.
     */
    private var weekPlanNormal: View? = null
    private var weekPlanSelected: View? = null
    private var weekPriceNormal: AppCompatTextView? = null
    private var weekPriceSelected: AppCompatTextView? = null

    companion object {
        /**
         * The default plan in initLayout is computed from feature flags and does not read this
         * constant.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds the recycler view so that the adapter's refresh can restart its auto-scroll through
     * the static startAutoScroll.
     */
    private class RecyclerRefreshCallback(val view: AutoScrollRecyclerView) :
        GalleryAdapter.GalleryAdapterListener {
        override fun onRefresh() {
            AutoScrollRecyclerView.startAutoScroll(view)
        }
    }
}
