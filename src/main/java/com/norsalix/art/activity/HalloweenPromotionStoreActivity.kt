/*
 * Runs a seasonal promotion store screen that sells subscription plans (week, month, regular year
 * and a seasonal year) and in-app hint and remove-ads products. initLayout inflates one of two
 * layouts, binds the plan views, wires the click listeners and selects a default plan. The price
 * callback then fills in prices as product details arrive, keyed by product id. selectPlan swaps
 * each plan between its normal and selected look and rewrites the subscribe texts. The price
 * callback and selectPlan share the cached price strings, inHalloweenInterval and mSelectedPlan,
 * so selectPlan must run in initLayout before any callback reads mSelectedPlan.
 */
package com.norsalix.art.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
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
import com.bytedance.R as BytedanceR
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.BillingHelper
import com.ixvonix.lib.CloseClickListener
import com.ixvonix.lib.DimenUtils
import com.ixvonix.lib.DispatchRunnable
import com.ixvonix.lib.DispatchRunnable2
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.FeatureFlags
import com.ixvonix.lib.FontManager
import com.ixvonix.lib.GalleryAdapter
import com.ixvonix.lib.GalleryViewModel
import com.ixvonix.lib.MonthPlanClickListener
import com.ixvonix.lib.PagedListUtils
import com.ixvonix.lib.PlanClickListener
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.ProductIds
import com.ixvonix.lib.RemoveAdsViewModel
import com.ixvonix.lib.ResourceUtils
import com.ixvonix.lib.SubscribeClickListener
import com.ixvonix.lib.SubscriptionPlan
import com.ixvonix.lib.TabletHelper
import com.ixvonix.lib.TouchBlockListener
import com.ixvonix.lib.ViewModelFactory
import com.ixvonix.lib.WeekPlanClickListener
import com.norsalix.art.model.HalloweenActivityInterval
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.AutoScrollRecyclerView
import com.norsalix.art.view.GalleryRecyclerView
import com.norsalix.art.view.HalloweenPromotionStoreHintsPlanView
import com.norsalix.art.view.PromotionRemoveAdsView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import java.util.Locale

/**
 * Each plan container includes the same child ids (tv_price_normal, tv_price_selected and so on).
 * Their views are therefore always looked up inside the plan container, never from the activity
 * root.
 */
@SuppressLint("DuplicateIncludedIds")
class HalloweenPromotionStoreActivity : PromotionBaseActivity() {

    /**
     * Week plan card: the normal and selected variants are stacked, and selectPlan shows one while
     * hiding the other. Both price views get the same text.
     */
    private var weekPlanNormal: View? = null
    private var weekPlanSelected: View? = null
    private var weekPlanPriceNormal: AppCompatTextView? = null
    private var weekPlanPriceSelected: AppCompatTextView? = null

    /**
     * Regular year plan card, used outside the seasonal interval. Its original-price views are
     * drawn struck through.
     */
    private var yearPlanNormal: View? = null
    private var yearPlanSelected: View? = null
    private var yearPlanPriceNormal: AppCompatTextView? = null
    private var yearPlanPriceSelected: AppCompatTextView? = null
    private var yearPlanOriginalPriceNormal: AppCompatTextView? = null
    private var yearPlanOriginalPriceSelected: AppCompatTextView? = null

    /**
     * Seasonal year plan card, shown in place of the regular year card while inHalloweenInterval
     * is true.
     */
    private var yearHalloweenPlanNormal: View? = null
    private var yearHalloweenPlanSelected: View? = null

    private var yearHalloweenPriceNormal: AppCompatTextView? = null
    private var yearHalloweenPriceSelected: AppCompatTextView? = null
    private var yearHalloweenOriginalPriceNormal: AppCompatTextView? = null
    private var yearHalloweenOriginalPriceSelected: AppCompatTextView? = null

    /**
     * Per-day price views. They are found only when FeatureFlags.ctaYearPlanEnabled is on and the
     * layout defines the ids. Otherwise they stay null, and every update to them is skipped
     * through the safe calls.
     */
    private var yearPlanPriceDayNormal: AppCompatTextView? = null
    private var yearPlanPriceDaySelected: AppCompatTextView? = null
    private var monthlyPlanPriceDayNormal: AppCompatTextView? = null
    private var monthlyPlanPriceDaySelected: AppCompatTextView? = null

    /**
     * The month card is lateinit and non-null, so the active layout must contain layout_plan_month
     * and its price views, or initLayout fails.
     */
    private lateinit var monthlyPlanNormal: View
    private lateinit var monthlyPlanSelected: View
    private lateinit var tvMonthlyPlanPriceNormal: AppCompatTextView
    private lateinit var tvMonthlyPlanPriceSelected: AppCompatTextView
    private var monthlyPlanOriginalPriceNormal: AppCompatTextView? = null
    private var monthlyPlanOriginalPriceSelected: AppCompatTextView? = null
    /**
     * Set only at the end of selectPlan. The price callback reads it when compliant descriptions
     * are on, so reading it before the first selectPlan call throws.
     */
    lateinit var mSelectedPlan: SubscriptionPlan

    private lateinit var subscribeBtn: ShimmerFrameLayout
    private var subscribeButtonText: AppCompatTextView? = null
    /**
     * Plan description blocks. Exactly one of the week, month and year blocks is made VISIBLE for
     * the ordinals selectPlan handles.
     */
    private var weekPlanContent: View? = null
    private var monthPlanContent: View? = null
    private var yearPlanContent: View? = null
    private var subscribeDescription: AppCompatTextView? = null
    private var subscribeRenewalDescription: AppCompatTextView? = null

    /**
     * Hint product rows. The 50-hint and unlimited rows are lateinit, so both must exist in either
     * layout. The 12-hint row, the ad row and the remove-ad row may be absent.
     */
    private var hintPlan12: HalloweenPromotionStoreHintsPlanView? = null
    private lateinit var mHintsPlan50: HalloweenPromotionStoreHintsPlanView
    private lateinit var mHintsPlanUnlimited: HalloweenPromotionStoreHintsPlanView
    private var hintPlan12Action: AppCompatTextView? = null
    private lateinit var mHintsPlan50Price: AppCompatTextView
    private lateinit var mHintsPlanUnlimitedPrice: AppCompatTextView
    private var hintPlanUnlimitedOriginalPrice: AppCompatTextView? = null
    private var hintPlanUnlimitedSaleIcon: AppCompatImageView? = null

    private var hintPlanAd: HalloweenPromotionStoreHintsPlanView? = null

    /**
     * Set only when the remove-ads promotion flag is on outside test mode. Otherwise every
     * remove-ads price update through it is skipped.
     */
    private var removeAdsView: PromotionRemoveAdsView? = null
    private var hintPlanRemoveAd: HalloweenPromotionStoreHintsPlanView? = null
    private var hintPlanRemoveAdAction: AppCompatTextView? = null


    lateinit var tvTopTitle: AppCompatTextView
    private lateinit var loadView: View

    private var tvTopTitleShadow: AppCompatTextView? = null

    private lateinit var hintImage: ImageView
    private var tvDate: AppCompatTextView? = null
    private lateinit var hintAnimation: RelativeLayout
    private lateinit var tvHintCount: AppCompatTextView

    private var weekPlan: View? = null
    private lateinit var monthlyPlan: View
    private var yearPlan: View? = null
    private var yearHalloweenPlan: View? = null
    /**
     * Paired with the loading overlay: showLoading attaches and shows it, and hideLoading
     * dismisses it.
     */
    private var billingHelper: BillingHelper = BillingHelper()

    /**
     * Evaluated once, when the activity is constructed. Later checks in this class that call
     * isInHalloweenIAPInterval() directly can differ if the interval boundary passes while the
     * screen is open.
     */
    private var inHalloweenInterval: Boolean = HalloweenActivityInterval.isInHalloweenIAPInterval()
    /**
     * Price strings cached by the test-mode price branches. selectPlan reads them for compliant
     * renewal text and uses hard-coded dollar amounts while they are still empty.
     */
    private var monthlyPriceText: String = ""
    private var quarterlyPriceText: String = ""
    private var yearlyPriceText: String = ""

    /**
     * The flags are read once, on first access through descriptionResId, and that choice holds for
     * the activity's lifetime. The year-subscribe string is used only when both flags are on. The
     * CTA flag alone gives the promotion price string, and with the CTA flag off the generic
     * description is used.
     */
    private val descriptionResIdLazy: Lazy<Int> = lazy {
        if (FeatureFlags.ctaYearPlanEnabled.value) {
            if (FeatureFlags.yearSubscribePlan.value) {
                R.string.store_year_subscribe
            } else {
                R.string.dialog_promotion_subscribe_price
            }
        } else {
            R.string.christmas_promotion_store_btn_subscribe_description
        }

    }

    /**
     * 商品价格更新回调
     */
    private val priceUpdateListener = object : PromotionBaseActivity.PriceListener() {
        // Each entry is matched by exact product id. Ids not listed are ignored, and an id absent
        // from the map leaves its views at whatever initLayout set.
        override fun onPricesLoaded(priceMap: HashMap<String, ProductDetails>) {
            priceMap.forEach { (productId, productDetails) ->
                when (productId) {
                    "5.99usd_50hints" -> {
                        mHintsPlan50Price.text = productDetails.formattedPrice
                    }
                    "4.99usd_unlimitedhint", "9.99usd_unlimitedhints", "6.99usd_unlimitedhints_xmas", "3.99usd_unlimitedhints" -> {
                        // All four unlimited-hint ids share this branch, but the views change only
                        // for the id that ProductIds currently reports as the unlimited product.
                        // Details for the other three are dropped.
                        if (productId == ProductIds.unlimitedHintsProductId()) {
                            mHintsPlanUnlimitedPrice.text = productDetails.formattedPrice
                            // USD prices show a fixed original-price string. Other currencies take
                            // whole units (micros / 1,000,000 as Long) times a per-product factor.
                            // For example, 9.99usd_unlimitedhints at 12,990,000 micros gives 12,
                            // times 3f, so 36.0 is passed to the base formatter. Missing micros
                            // count as 0.
                            val hintPlanOriginalPriceValue = if (productDetails.priceCurrencyCode == "USD") {
                                getString(R.string.promotion_store_unlimited_hints_original_price_USD)
                            } else {
                                // 非美元币种按系数计算原价
                                val factor = when (productId) {
                                    "9.99usd_unlimitedhints" -> 3f
                                    "6.99usd_unlimitedhints_xmas" -> 4.29f
                                    "3.99usd_unlimitedhints" -> 3f
                                    else -> 1f
                                }
                                PromotionBaseActivity.formatPrice(
                                    productDetails.priceCurrencyCode,
                                    factor * (productDetails.priceAmountMicros?.div(1000000L) ?: 0L)
                                )
                            }
                            hintPlanUnlimitedOriginalPrice?.text = hintPlanOriginalPriceValue
                            // If the base formatter returns an empty string, the fixed USD
                            // original price is shown instead, so this view never ends up blank.
                            if (TextUtils.isEmpty(hintPlanOriginalPriceValue)) {
                                hintPlanUnlimitedOriginalPrice?.text = getString(R.string.promotion_store_unlimited_hints_original_price_USD)
                            }
                        }
                    }
                    "9.99usd_month_discount" -> {
                        // In test mode the text is built from raw micros instead of the store's
                        // formatted string. For example, 9,990,000 micros gives 9.99f, and the
                        // rounding step keeps 9.99.
                        if (isTestMode) {
                            val price = productDetails.priceAmountMicros
                            var realPrice = if (price != null) price / 1000000f else 0f
                            // Truncates to two decimals: 9.999f becomes 999.9, then 999, then
                            // 9.99. Values of 0.1 or less, including the 0f used when micros are
                            // missing, are left as they are.
                            if (realPrice > 0.1) {
                                realPrice = (realPrice * 100).toInt() / 100f
                            }
                            // With the period flag the currency code, the number and the monthly
                            // suffix are joined directly, for example USD9.99 followed by the
                            // monthly string. Otherwise the companion formatPrice produces code
                            // plus number.
                            val monthPriceTextValue = if (FeatureFlags.showPriceWithPeriod()) {
                                String.format("%s%s%s", productDetails.priceCurrencyCode, realPrice, getString(R.string.monthly))
                            } else {
                                formatPrice(this@HalloweenPromotionStoreActivity, productDetails.priceCurrencyCode ?: "", realPrice)
                            }
                            tvMonthlyPlanPriceNormal.text = monthPriceTextValue
                            tvMonthlyPlanPriceSelected.text = monthPriceTextValue

                            // The per-day line divides the monthly price over 30 days and formats
                            // it to two decimals in the default locale. Without micros, both
                            // per-day views are hidden.
                            if (productDetails.priceAmountMicros != null) {
                                monthlyPlanPriceDayNormal?.visibility = View.VISIBLE
                                monthlyPlanPriceDaySelected?.visibility = View.VISIBLE
                                val oneDayPrice = String.format(Locale.getDefault(), "%.2f", productDetails.priceAmountMicros!! / 1000000 / 30.0)
                                monthlyPlanPriceDayNormal?.text = resources.getString(R.string.one_day, productDetails.priceCurrencyCode + oneDayPrice)
                                monthlyPlanPriceDaySelected?.text = resources.getString(R.string.one_day, productDetails.priceCurrencyCode + oneDayPrice)
                            } else {
                                monthlyPlanPriceDayNormal?.visibility = View.GONE
                                monthlyPlanPriceDaySelected?.visibility = View.GONE
                            }
                            // Cached for selectPlan's monthly compliant text. It is also applied
                            // right away, but only if the month discount plan is the one currently
                            // selected.
                            monthlyPriceText = (productDetails.priceCurrencyCode ?: "") + realPrice
                            if (FeatureFlags.useCompliantDescription() && mSelectedPlan.productId == "9.99usd_month_discount") {
                                subscribeRenewalDescription?.text = getString(R.string.subscription_monthly_price_description_compliant,
                                    monthlyPriceText)
                            }
                        } else {
                            tvMonthlyPlanPriceNormal.text = productDetails.formattedPrice
                            tvMonthlyPlanPriceSelected.text = productDetails.formattedPrice
                        }
                    }

                    // 每周价格
                    "4.99usd_week" -> {
                        weekPlanPriceNormal?.text = productDetails.formattedPrice
                        weekPlanPriceSelected?.text = productDetails.formattedPrice
                    }
                    "4.99usd_week_discount" -> {
                        // Outside test mode this product changes nothing. Here the micros are
                        // divided as Long before the conversion to Float.
                        if (isTestMode) {
                            val price = productDetails.priceAmountMicros
                            var realPrice = if (price != null) (price / 1000000L).toFloat() else 0f
                            if (realPrice > 0.1) {
                                realPrice = (realPrice * 100).toInt() / 100f
                            }
                            val weekPriceTextValue =
                                formatPrice(this@HalloweenPromotionStoreActivity, productDetails.priceCurrencyCode ?: "", realPrice)
                            weekPlanPriceNormal?.text = weekPriceTextValue
                            weekPlanPriceSelected?.text = weekPriceTextValue
                        }
                    }
                    "89.99usd_year" -> {
                        // The undiscounted yearly price plus the yearly suffix fills the
                        // struck-through original-price slots of both year cards, so whichever
                        // card is visible shows it.
                        val yearPriceTextValue = String.format("%s%s", productDetails.formattedPrice, getString(R.string.yearly))
                        yearPlanOriginalPriceNormal?.text = yearPriceTextValue
                        yearPlanOriginalPriceSelected?.text = yearPriceTextValue
                        yearHalloweenOriginalPriceNormal?.text = yearPriceTextValue
                        yearHalloweenOriginalPriceSelected?.text = yearPriceTextValue
                    }
                    "1.99usd_12hints" -> {
                        hintPlan12Action?.text = productDetails.formattedPrice
                    }
                    "6.99_remove_ads" -> {
                        if (isTestMode) {
                            hintPlanRemoveAdAction?.text = productDetails.formattedPrice
                        } else if (FeatureFlags.isRemoveAdsPromotionEnabled()) {
                            if (HalloweenActivityInterval.isInHalloweenIAPInterval()) {
                                removeAdsView?.setOriginalPrice(productDetails.formattedPrice)
                            } else {
                                removeAdsView?.setPrice(productDetails.formattedPrice)
                            }
                        }
                    }
                    "5.99usd_removeads" -> {
                        if (FeatureFlags.isRemoveAdsPromotionEnabled() && HalloweenActivityInterval.isInHalloweenIAPInterval()) {
                            removeAdsView?.setPrice(productDetails.formattedPrice)
                        }
                    }
                    "39.99usd_year_xmas" -> {
                        yearHalloweenPriceNormal?.text = productDetails.formattedPrice
                        yearHalloweenPriceSelected?.text = productDetails.formattedPrice
                        // During the interval the subscribe description quotes the seasonal yearly
                        // price. Outside it, the 59.99 branch sets the description instead.
                        if (inHalloweenInterval) {
                            subscribeDescription?.text = getString(descriptionResId, productDetails.formattedPrice)
                        }
                    }
                    "29.99usd_unlimitedhints" -> {
                        if (productId == ProductIds.unlimitedHintsProductId()) {
                            mHintsPlanUnlimitedPrice.text = productDetails.formattedPrice
                        }
                    }
                    "12.99usd_month" -> {
                        // The regular monthly price with the monthly suffix fills the month card's
                        // struck-through original-price views.
                        val monthPriceTextValue = String.format("%s%s", productDetails.formattedPrice, getString(R.string.monthly))
                        monthlyPlanOriginalPriceNormal?.text = monthPriceTextValue
                        monthlyPlanOriginalPriceSelected?.text = monthPriceTextValue
                    }
                    "59.99usd_year_discount" -> {
                        if (isTestMode) {
                            val price = productDetails.priceAmountMicros
                            var realPrice = if (price != null) price / 1000000f else 0f
                            if (realPrice > 0.1) {
                                realPrice = (realPrice * 100).toInt() / 100f
                            }
                            val priceText = if (FeatureFlags.showPriceWithPeriod()) {
                                String.format("%s%s%s", productDetails.priceCurrencyCode, realPrice, getString(R.string.yearly))
                            } else {
                                formatPrice(this@HalloweenPromotionStoreActivity, productDetails.priceCurrencyCode ?: "", realPrice)
                            }
                            yearPlanPriceNormal?.text = priceText
                            yearPlanPriceSelected?.text = priceText
                            // The description uses whole units (micros / 1,000,000 as Long), so
                            // 59,990,000 micros gives the currency code, 59 and the yearly suffix.
                            // It is written whatever the interval, unlike the non-test branch.
                            val descriptionPrice = String.format("%s%s%s", productDetails.priceCurrencyCode,
                                productDetails.priceAmountMicros?.div(1000000L), getString(R.string.yearly))
                            subscribeDescription?.text = getString(descriptionResId, descriptionPrice)

                            if (productDetails.priceAmountMicros != null) {
                                yearPlanPriceDayNormal?.visibility = View.VISIBLE
                                yearPlanPriceDaySelected?.visibility = View.VISIBLE
                                // The per-day line spreads the yearly price over 365 days with two
                                // decimals. It is hidden when micros are missing.
                                val oneDayPrice = String.format(Locale.getDefault(), "%.2f", productDetails.priceAmountMicros!! / 1000000 / 365.0)
                                yearPlanPriceDayNormal?.text = resources.getString(R.string.one_day, productDetails.priceCurrencyCode + oneDayPrice)
                                yearPlanPriceDaySelected?.text = resources.getString(R.string.one_day, productDetails.priceCurrencyCode + oneDayPrice)
                            } else {
                                yearPlanPriceDayNormal?.visibility = View.GONE
                                yearPlanPriceDaySelected?.visibility = View.GONE
                            }
                            // The same year-discount price is cached as quarterly or yearly
                            // depending on the flag, matching the way selectPlan's year branch
                            // picks its compliant string.
                            if (FeatureFlags.isQuarterlyPlan()) {
                                quarterlyPriceText = (productDetails.priceCurrencyCode ?: "") + realPrice
                            } else {
                                yearlyPriceText = (productDetails.priceCurrencyCode ?: "") + realPrice
                            }
                            // The compliant yearly text is applied now only if this plan is
                            // already selected. Otherwise selectPlan uses the cached
                            // yearlyPriceText when the user picks it.
                            if (FeatureFlags.useCompliantDescription() && mSelectedPlan.productId == "59.99usd_year_discount") {
                                subscribeRenewalDescription?.text = getString(R.string.subscription_yearly_description_compliant, yearlyPriceText)
                            }
                        } else {
                            // Outside test mode the store's formatted price is shown as is. The
                            // description is rewritten only when the seasonal yearly price is not
                            // the one being quoted.
                            yearPlanPriceNormal?.text = productDetails.formattedPrice
                            yearPlanPriceSelected?.text = productDetails.formattedPrice
                            if (!inHalloweenInterval) {
                                subscribeDescription?.text = getString(descriptionResId, productDetails.formattedPrice)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getPageName(): String {
        return "HintStore"
    }

    override fun getPlacement(): String? {
        return null
    }

    /**
     * Returns the single listener instance built above, so the base class delivers every price
     * update to it.
     */
    override fun getPriceListener(): PromotionBaseActivity.PriceListener {
        return priceUpdateListener
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Hides the overlay and dismisses the billing helper, the reverse of showLoading.
     */
    override fun hideLoading() {
        loadView.visibility = View.GONE
        billingHelper.dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initLayout() {
        // Test mode uses its own layout, which has the gallery, the auto-scroll list and the
        // unlock description that the test-mode block below looks up by name.
        val contentLayoutId = if (isTestMode) {
            R.layout.activity_halloween_promotion_store_test
        } else {
            R.layout.activity_halloween_promotion_store
        }
        setContentView(contentLayoutId)

        findViewById<AppCompatImageView>(R.id.iv_close_btn)
                .setOnClickListener(CloseClickListener(this, 0))
        // The remove-ads view is resolved by its name at runtime through ResourceUtils rather than
        // a generated id. A view model's state LiveData drives it through an observer that the
        // view creates, tied to this activity's lifecycle.
        if (FeatureFlags.isRemoveAdsPromotionEnabled() && !isTestMode) {
            removeAdsView = findViewById(ResourceUtils.getIdentifier(resources, "remove_ad", "id", packageName))
            removeAdsView?.let {
                it.setOnClickListener(MonthPlanClickListener(this, 0))
            }
            val viewModel = ViewModelProvider(this).get(
                RemoveAdsViewModel::class.java
            )
            removeAdsView?.let { removeAdsView ->
                viewModel.state.observe(this, removeAdsView.createObserver(viewModel))
            }
        }
        if (isTestMode) {
            findViewById<TextView?>(
                ResourceUtils.getIdentifier(
                    resources,
                    "tv_unlock_and_unlimited_hints_description",
                    "id",
                    packageName
                )
            )?.let {
                val description = it.resources.getString(R.string.unlock_pics_and_unlimited_hints_description)
                val colorString = this.getString(R.string.promotion_unlock_desc_value_color)

                // Swaps the literal color in the HTML description for the resource color, then
                // renders it with legacy HTML parsing.
                it.text = HtmlCompat.fromHtml(description.replace("#F85D74", colorString, false), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            val rv =
                findViewById<AutoScrollRecyclerView>(
                    ResourceUtils.getIdentifier(
                        resources,
                        "rv_auto_scroll",
                        "id",
                        packageName
                    )
                )

            // One adapter backs both the auto-scroll list and the gallery list. Each refresh
            // restarts auto-scrolling on the first list.
            val adapter = GalleryAdapter(HalloweenPromotionStoreActivity@ this)
            adapter.listener = object : GalleryAdapter.GalleryAdapterListener {
                override fun onRefresh() {
                    AutoScrollRecyclerView.startAutoScroll(rv)
                }
            }
            rv.adapter = adapter
            val galleryRecyclerView = findViewById<GalleryRecyclerView?>(
                    ResourceUtils.getIdentifier(
                            resources,
                            "rv_gallery",
                            "id",
                            packageName
                    )
            )
            galleryRecyclerView?.let {
                val decoration = GalleryRecyclerView.SpacingDecoration()
                // The negative item spacing of 44.5dp in pixels pulls neighbouring gallery items
                // over each other. Edges get no spacing.
                decoration.itemSpacing = -(DimenUtils.dpToPx(44.5f)).toInt()
                decoration.edgeSpacing = 0
                it.addItemDecoration(decoration)
                it.adapter = adapter
            }

            // A configured gallery id takes priority. Otherwise the flags are checked in this
            // order and the first one that is true picks the id, so the order matters when several
            // flags are on. With none true, an empty id is used.
            val galleryId: String = AppConfig.storeGalleryId ?: when {
                FeatureFlags.isVariantAlpha() -> {
                    "KPfOWLlVH2"
                }
                FeatureFlags.isVariantBeta() -> {
                    "PH4sBenYH3"
                }
                FeatureFlags.isSimpleStoreStyle() -> {
                    "uZN6LTvkbP"
                }
                FeatureFlags.isRemoveAdsPromotionEnabled() -> {
                    "MJiCFULJO8"
                }
                FeatureFlags.isVariantGamma() -> {
                    "DVT239SymF"
                }
                FeatureFlags.isVariantDelta() -> {
                    "D7lLHJwiDN"
                }
                FeatureFlags.isVariantEpsilon() -> {
                    "jqYorpSRzk"
                }
                FeatureFlags.isSubscribeButtonPulseEnabled() -> {
                    "8iUa7Df31O"
                }
                FeatureFlags.useWhiteRemoveAdsTitle() -> {
                    "ca2LfDZFtY"
                }
                FeatureFlags.isVariantZeta() -> {
                    "-XNrPSpKeu"
                }
                FeatureFlags.isVariantEta() -> {
                    "ULypFlA-Zr"
                }
                FeatureFlags.isQuarterlyPlan() -> {
                    "0zBHo6DD7G"
                }
                FeatureFlags.isVariantTheta() -> {
                    "RZ9-ogT8GB"
                }
                FeatureFlags.isVariantIota() -> {
                    "z8Z31hKTcV"
                }
                FeatureFlags.isVariantKappa() -> {
                    "r-UI1Oew7f"
                }
                FeatureFlags.isVariantLambda() -> {
                    "TWB7b08sbn"
                }
                FeatureFlags.isVariantMu() -> {
                    "F-bie3BHQz"
                }
                else -> {
                    ""
                }
            }

            val viewModelFactory = ViewModelFactory(application, galleryId, "store", 8)
            val viewModel =
                    ViewModelProvider(this, viewModelFactory).get(
                            GalleryViewModel::class.java
                    )
            // Only results whose status ordinal is 0 are handled; every other status is ignored. A
            // null list is skipped as well.
            viewModel.getGalleryData().observe(this) { result ->
                // 仅处理 LoadState 中序号为 0 的状态
                if (result.status.ordinal == 0) {
                    val pagedList = result.data as PagedList<PaintingTaskBrief>?
                    if (pagedList != null) {
                        // When the gallery list is visible, the list is passed through
                        // PagedListUtils.filter with a blank-author predicate before submission.
                        // Otherwise the paged list is submitted unchanged.
                        adapter.submitList(if (galleryRecyclerView != null && galleryRecyclerView.visibility == View.VISIBLE)
                            PagedListUtils.filter(pagedList) { it.authorName.isNullOrBlank() }
                        else pagedList)
                        galleryRecyclerView?.post(DispatchRunnable2(galleryRecyclerView, 5))
                    }
                }
            }
        }
        tvTopTitleShadow = findViewById(R.id.tv_top_title_shadow)
        tvTopTitle = findViewById(R.id.tv_top_title)
        // In the non-simple style both title views get the same font, so the shadow lines up with
        // the title. A runnable is posted to run after the title's layout pass.
        if (!FeatureFlags.isSimpleStoreStyle()) {
            tvTopTitle.typeface = FontManager.getTypeface(HalloweenPromotionStoreActivity@ this, "Exo2-Black.ttf")
            tvTopTitle.post(DispatchRunnable(HalloweenPromotionStoreActivity@ this, 1))
            tvTopTitleShadow?.typeface = FontManager.getTypeface(HalloweenPromotionStoreActivity@ this, "Exo2-Black.ttf")
        }
        tvDate = findViewById<AppCompatTextView?>(R.id.tv_date)

        weekPlanContent = findViewById(R.id.cl_plan_content_week)
        monthPlanContent = findViewById(R.id.cl_plan_content_month)
        yearPlanContent = findViewById(R.id.cl_plan_content_year)

        weekPlan = findViewById(R.id.layout_plan_week)
        // The week lookups are scoped to the week container because the same ids repeat in the
        // other plan containers.
        weekPlanNormal = weekPlan?.findViewById(R.id.cl_week_normal)
        weekPlanSelected = weekPlan?.findViewById(R.id.cl_week_selected)
        weekPlanPriceNormal = weekPlan?.findViewById(R.id.tv_price_normal)
        weekPlanPriceSelected = weekPlan?.findViewById(R.id.tv_price_selected)
        weekPlan?.let {
            it.setOnClickListener(WeekPlanClickListener(HalloweenPromotionStoreActivity@ this, 12))
        }
        yearPlan = findViewById(R.id.layout_plan_year)
        yearPlanNormal = yearPlan?.findViewById(R.id.cl_year_normal)
        yearPlanSelected = yearPlan?.findViewById(R.id.cl_year_selected)
        yearPlanPriceNormal = yearPlan?.findViewById(R.id.tv_price_normal)
        yearPlanPriceSelected = yearPlan?.findViewById(R.id.tv_price_selected)
        yearPlanOriginalPriceNormal = yearPlan?.findViewById(R.id.tv_original_price_normal)
        yearPlanOriginalPriceSelected =
                yearPlan?.findViewById(R.id.tv_original_price_selected)

        yearPlan?.let {
            it.setOnClickListener(CloseClickListener(HalloweenPromotionStoreActivity@ this, 1))
        }
        // Original prices are struck through on both variants, so the look stays the same when the
        // card switches between normal and selected.
        yearPlanOriginalPriceNormal?.let {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        yearPlanOriginalPriceSelected?.let {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        yearHalloweenPlan = findViewById(R.id.layout_plan_year_halloween)
        yearHalloweenPlanNormal = yearHalloweenPlan?.findViewById(R.id.cl_year_normal)
        yearHalloweenPlanSelected = yearHalloweenPlan?.findViewById(R.id.cl_year_selected)
        yearHalloweenPriceNormal = yearHalloweenPlan?.findViewById(R.id.tv_price_normal)
        yearHalloweenPriceSelected = yearHalloweenPlan?.findViewById(R.id.tv_price_selected)
        yearHalloweenOriginalPriceNormal =
                yearHalloweenPlan?.findViewById(R.id.tv_original_price_normal)
        yearHalloweenOriginalPriceSelected =
                yearHalloweenPlan?.findViewById(R.id.tv_original_price_selected)
        yearHalloweenPlan?.let {
            it.setOnClickListener(PlanClickListener(HalloweenPromotionStoreActivity@ this, 1))
        }
        yearHalloweenOriginalPriceSelected?.let {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        yearHalloweenOriginalPriceNormal?.let {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        monthlyPlan = findViewById(R.id.layout_plan_month)
        monthlyPlanNormal = monthlyPlan.findViewById(R.id.cl_month_normal)
        monthlyPlanSelected = monthlyPlan.findViewById(R.id.cl_month_selected)
        tvMonthlyPlanPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        monthlyPlanOriginalPriceNormal = monthlyPlan.findViewById(R.id.tv_original_price_normal)
        monthlyPlanOriginalPriceSelected =
                monthlyPlan.findViewById(R.id.tv_original_price_selected)
        monthlyPlanOriginalPriceNormal?.let {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        monthlyPlanOriginalPriceSelected?.let {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Per-day views are wired only under the CTA flag, and only if the id name resolves to a
        // non-zero id. The same ids are looked up inside both the month card and the year card.
        if (FeatureFlags.ctaYearPlanEnabled.value) {
            val priceSelectResId =
                    ResourceUtils.getIdentifier(resources, "tv_price_select_day", "id", packageName)
            if (priceSelectResId != 0) {
                monthlyPlanPriceDaySelected = monthlyPlan.findViewById(priceSelectResId)
                yearPlanPriceDaySelected = yearPlan?.findViewById(priceSelectResId)
            }

            val priceNormalResId =
                    ResourceUtils.getIdentifier(resources, "tv_price_normal_day", "id", packageName)
            if (priceNormalResId != 0) {
                monthlyPlanPriceDayNormal = monthlyPlan.findViewById(priceNormalResId)
                yearPlanPriceDayNormal = yearPlan?.findViewById(priceNormalResId)
            }
        }

        monthlyPlan.setOnClickListener(MonthPlanClickListener(HalloweenPromotionStoreActivity@ this, 1))
        // INVISIBLE keeps layout space, so the seasonal year card and the regular year card can
        // share a slot and swap without shifting the other cards.
        if (inHalloweenInterval) {
            yearPlan?.visibility = View.INVISIBLE
            yearHalloweenPlan?.visibility = View.VISIBLE
        } else {
            yearPlan?.visibility = View.VISIBLE
            yearHalloweenPlan?.visibility = View.INVISIBLE
        }
        weekPlan?.visibility = View.VISIBLE
        monthlyPlan.visibility = View.VISIBLE

        subscribeBtn = findViewById(R.id.cl_subscribe_button)
        subscribeBtn.setOnClickListener(SubscribeClickListener(HalloweenPromotionStoreActivity@ this, 13))
        subscribeButtonText = findViewById(R.id.tv_subscribe_button_text)
        subscribeDescription = findViewById(R.id.tv_subscribe_description)
        subscribeRenewalDescription = findViewById(R.id.iv_subscribe_renewal_description)

        // Placeholder description with hard-coded dollar amounts, shown until a price update
        // rewrites it.
        subscribeDescription?.text = getString(
                descriptionResId,
                if (inHalloweenInterval) "$39.99" else "$59.99"
        ) + getString(R.string.yearly)

        hintPlan12 = findViewById(R.id.hint_plan12)
        mHintsPlan50 = findViewById(R.id.hint_plan50)
        mHintsPlanUnlimited = findViewById(R.id.hint_plan_unlimited)
        hintPlanAd = findViewById(R.id.hint_plan_ad)
        hintPlan12Action = hintPlan12?.findViewById(R.id.tv_action)
        mHintsPlan50Price = mHintsPlan50.findViewById(R.id.tv_action)
        mHintsPlanUnlimitedPrice = mHintsPlanUnlimited.findViewById(R.id.tv_action)
        hintPlanUnlimitedSaleIcon = mHintsPlanUnlimited.findViewById(R.id.iv_sale)
        // Sale icon visibility comes from the flag. The original price is visible only outside the
        // simple style.
        hintPlanUnlimitedSaleIcon?.visibility =
                if (FeatureFlags.isSaleIconHidden()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        hintPlanUnlimitedOriginalPrice = mHintsPlanUnlimited.findViewById(R.id.tv_uh_original_price)
        if (!FeatureFlags.isSimpleStoreStyle()) {
            hintPlanUnlimitedOriginalPrice?.visibility = View.VISIBLE
        }
        hintPlanUnlimitedSaleIcon?.visibility = View.VISIBLE
        hintPlanUnlimitedOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Default original price, which the unlimited-hints price branch overwrites when product
        // details arrive.
        hintPlanUnlimitedOriginalPrice?.text = getString(R.string.promotion_store_unlimited_hints_original_price_USD)

        hintPlanRemoveAd = findViewById(R.id.hint_plan_remove_ad)
        hintPlanRemoveAdAction = hintPlanRemoveAd?.findViewById(R.id.tv_action)
        if (FeatureFlags.useWhiteRemoveAdsTitle()) {
            hintPlanRemoveAd?.setTitleTextColor(R.color.white)
        }

        // Each hint row is bound to its product id and the "inapp" type. The ad row is bound with
        // no product.
        bindPurchase(mHintsPlanUnlimited, ProductIds.unlimitedHintsProductId(), "inapp", null)
        bindPurchase(mHintsPlan50, "5.99usd_50hints", "inapp", null)
        bindPurchase(hintPlan12, "1.99usd_12hints", "inapp", null)
        bindPurchase(hintPlanAd, null, null, null)
        bindPurchase(hintPlanRemoveAd, "6.99_remove_ads", "inapp", null)

        // Overlay toggled by showLoading and hideLoading. It also receives a TouchBlockListener.
        loadView = findViewById(R.id.loading)
        loadView.setOnTouchListener(TouchBlockListener(0))

        findViewById<AppCompatTextView>(R.id.tv_terms_of_service)
                .setOnClickListener(CloseClickListener(HalloweenPromotionStoreActivity@ this, 2))
        findViewById<AppCompatTextView>(R.id.tv_privacy_policy)
                .setOnClickListener(PlanClickListener(HalloweenPromotionStoreActivity@ this, 0))

        hintImage = findViewById(BytedanceR.id.light)
        hintAnimation = findViewById(R.id.hint_animation)
        tvHintCount = findViewById(R.id.tv_hint_count)

        ProductIds.initProductIds()
        // The default selection follows the interval: the seasonal yearly discount during it, the
        // regular yearly discount otherwise. This also sets mSelectedPlan before any price update
        // can read it.
        selectPlan(if (inHalloweenInterval) {
            SubscriptionPlan.YEARLY_DISCOUNT_3999
        } else {
            SubscriptionPlan.YEARLY_DISCOUNT
        })

        // Checks the interval again rather than reading the field. When in the interval, it
        // switches both title views to the premium text and shows the date.
        if (HalloweenActivityInterval.isInHalloweenIAPInterval()) {
            tvTopTitle.text = getString(R.string.halloween_promotion_store_premium)
            tvTopTitleShadow?.text = getString(R.string.halloween_promotion_store_premium)
            tvDate?.visibility = View.VISIBLE
        }
        // Records that this promotion has been shown, stored under the given preference key.
        PreferenceUtils.putBoolean(HalloweenPromotionStoreActivity@this, "prefHalloweenPromotionShownWhenLaunchApp", true)

        // When enabled, two animators scale the button on X and Y from 1.0 to 1.1 and back over
        // 1500 ms each. They repeat forever, reversing direction, and start together so the pulse
        // stays uniform.
        if (FeatureFlags.isSubscribeButtonPulseEnabled()) {
            val scaleX = ObjectAnimator.ofFloat(subscribeBtn, "scaleX", 1.0f, 1.1f, 1.0f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 1500L
                interpolator = AccelerateDecelerateInterpolator()
            }
            val scaleY = ObjectAnimator.ofFloat(subscribeBtn, "scaleY", 1.0f, 1.1f, 1.0f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 1500L
                interpolator = AccelerateDecelerateInterpolator()
            }

            scaleX.start()
            scaleY.start()
        }

        EventTracker.logEvent(EventTracker.CATEGORY, "store_page_show")
    }

    /**
     * Runs the store-close handling before finishing, so a back press goes through the same path
     * as closing.
     */
    override fun onBackPressed() {
        onCloseStore()
        finish()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait; on tablets the orientation is left free.
        if (!TabletHelper.isTablet(HalloweenPromotionStoreActivity@ this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Shows how many hints were added, starts the frame animation and reveals the overlay. A scale
     * animation then plays and the overlay is hidden again in onAnimationEnd. The cast requires
     * the drawable resource to be an animation drawable.
     */
    override fun showHintAnimation(addHintCount: Int) {
        tvHintCount.text = getString(R.string.achievement_task_list_get_hint_animation, addHintCount)
        hintImage.setImageResource(R.drawable.hint_animation_change_image)
        val animationDrawable = hintImage.drawable as AnimationDrawable
        animationDrawable.start()
        hintAnimation.visibility = View.VISIBLE
        val scaleAnimation = AnimationUtils.loadAnimation(HalloweenPromotionStoreActivity@ this, R.anim.hint_animation_scale)
        scaleAnimation.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        hintAnimation.visibility = View.GONE
                    }

                    override fun onAnimationStart(animation: Animation) {

                    }
                }
        )

        hintAnimation.startAnimation(scaleAnimation)
    }

    /**
     * Shows the blocking overlay and attaches the billing helper to this activity before showing
     * it. hideLoading reverses both steps.
     */
    override fun showLoading() {
        loadView.visibility = View.VISIBLE
        billingHelper.attach(HalloweenPromotionStoreActivity@this)
        billingHelper.show(HalloweenPromotionStoreActivity@this)
    }

    private val descriptionResId: Int
        get() {
            return descriptionResIdLazy.value
        }

    /**
     * Chooses the card states by the plan's ordinal. Ordinals 2 and 3 select the week plan, 4, 7,
     * 8, 9 and 11 the year plan, and 6, 10 and 12 the month plan. Any other ordinal leaves every
     * view unchanged but is still stored as mSelectedPlan.
     */
    fun selectPlan(plan: SubscriptionPlan) {
        // 按 SubscriptionPlan 的序号切换各方案的选中状态
        when (plan.ordinal) {
            2, 3 -> {
                weekPlanNormal?.visibility = View.INVISIBLE
                weekPlanSelected?.visibility = View.VISIBLE

                // In the non-year branches, only the year card active for the interval shows its
                // normal variant, and neither year card shows its selected variant.
                yearPlanNormal?.visibility = if (inHalloweenInterval) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                yearPlanSelected?.visibility = View.INVISIBLE
                yearHalloweenPlanNormal?.visibility = if (inHalloweenInterval) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                yearHalloweenPlanSelected?.visibility = View.INVISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                weekPlanContent?.visibility = View.VISIBLE
                monthPlanContent?.visibility = View.INVISIBLE
                yearPlanContent?.visibility = View.INVISIBLE

                subscribeButtonText?.text = getString(R.string.christmas_promotion_btn_subscribe)
                subscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_weekly)
                // INVISIBLE keeps the description's space in the default store style. In test mode
                // or the simple style it is GONE and collapses.
                subscribeDescription?.visibility =
                        if (!isTestMode && !FeatureFlags.isSimpleStoreStyle()) {
                            View.INVISIBLE
                        } else {
                            View.GONE
                        }
            }
            4, 7, 8, 9, 11 -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE

                yearPlanNormal?.visibility = View.INVISIBLE
                // The selected variant is shown on whichever year card is active: regular outside
                // the interval, seasonal inside it.
                yearPlanSelected?.visibility = if (inHalloweenInterval) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                yearHalloweenPlanNormal?.visibility = View.INVISIBLE
                yearHalloweenPlanSelected?.visibility = if (inHalloweenInterval) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                weekPlanContent?.visibility = View.INVISIBLE
                monthPlanContent?.visibility = View.INVISIBLE
                yearPlanContent?.visibility = View.VISIBLE

                subscribeButtonText?.text =
                        if (FeatureFlags.useGenericSubscribeText.value) {
                            getString(R.string.christmas_promotion_btn_subscribe)
                        } else {
                            getString(R.string.christmas_promotion_store_btn_subscribe_year)
                        }
                // With compliant text, the quarterly or yearly string is filled with the cached
                // price, or with a hard-coded dollar amount if no price has arrived yet.
                if (FeatureFlags.useCompliantDescription()) {
                    if (FeatureFlags.isQuarterlyPlan()) {
                        subscribeRenewalDescription?.text =
                                getString(
                                        R.string.subscription_quarterly_description_compliant,
                                        if (quarterlyPriceText.isEmpty()) "$19.99" else quarterlyPriceText
                                )
                    } else {
                        subscribeRenewalDescription?.text =
                                getString(
                                        R.string.subscription_yearly_description_compliant,
                                        if (yearlyPriceText.isEmpty()) "$59.99" else yearlyPriceText
                                )
                    }
                } else {
                    subscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_yearly)
                }
                subscribeDescription?.visibility =
                        if (FeatureFlags.hideSubscribeDescription.value) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
            }
            6 -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE

                yearPlanNormal?.visibility = if (inHalloweenInterval) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                yearPlanSelected?.visibility = View.INVISIBLE
                yearHalloweenPlanNormal?.visibility = if (inHalloweenInterval) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                yearHalloweenPlanSelected?.visibility = View.INVISIBLE

                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE

                weekPlanContent?.visibility = View.INVISIBLE
                monthPlanContent?.visibility = View.VISIBLE
                yearPlanContent?.visibility = View.INVISIBLE

                subscribeButtonText?.text = getString(R.string.christmas_promotion_btn_subscribe)
                if (isTestMode) {
                    subscribeButtonText?.isAllCaps = true
                }
                // Only ordinal 6 builds compliant monthly text from the cached monthly price,
                // falling back to $9.99. Ordinals 10 and 12 always use the plain monthly
                // description.
                if (FeatureFlags.useCompliantDescription()) {
                    subscribeRenewalDescription?.text =
                            getString(
                                    R.string.subscription_monthly_price_description_compliant,
                                    if (monthlyPriceText.isEmpty()) "$9.99" else monthlyPriceText
                            )
                } else {
                    subscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_monthly)
                }
                // Unlike the other month branch, the period-price flag also collapses the
                // description here.
                subscribeDescription?.visibility =
                        if (!isTestMode && !FeatureFlags.isSimpleStoreStyle() && !FeatureFlags.showPriceWithPeriod()) {
                            View.INVISIBLE
                        } else {
                            View.GONE
                        }
            }
            10, 12 -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE

                yearPlanNormal?.visibility = if (inHalloweenInterval) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
                yearPlanSelected?.visibility = View.INVISIBLE
                yearHalloweenPlanNormal?.visibility = if (inHalloweenInterval) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                yearHalloweenPlanSelected?.visibility = View.INVISIBLE

                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE

                weekPlanContent?.visibility = View.INVISIBLE
                monthPlanContent?.visibility = View.VISIBLE
                yearPlanContent?.visibility = View.INVISIBLE

                subscribeButtonText?.text = getString(R.string.christmas_promotion_btn_subscribe)
                if (isTestMode) {
                    subscribeButtonText?.isAllCaps = true
                }
                subscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_monthly)
                subscribeDescription?.visibility =
                        if (!isTestMode && !FeatureFlags.isSimpleStoreStyle()) {
                            View.INVISIBLE
                        } else {
                            View.GONE
                        }
            }
            else -> {
            }
        }
        // Relayout is requested on every card after the visibility flips, and the plan is stored
        // last, even for unhandled ordinals.
        weekPlan?.requestLayout()
        yearPlan?.requestLayout()
        monthlyPlan.requestLayout()
        yearHalloweenPlan?.requestLayout()
        mSelectedPlan = plan
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch is passed to DetectTouchUtils with the tag "bolts" before normal dispatch,
        // and the result of normal dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val ZERO = 0

        /**
         * Joins the symbol and the Float's default string form with no rounding or separators:
         * "USD" and 9.99f give "USD9.99", and 10f gives "USD10.0".
         */
        @JvmStatic
        fun formatPrice(
            context: HalloweenPromotionStoreActivity,
            currencySymbol: String,
            value: Float
        ): String {
            return String.format("%s%s", currencySymbol, value)
        }
    }
}
