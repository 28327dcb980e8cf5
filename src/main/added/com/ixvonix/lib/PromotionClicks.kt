package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.HalloweenPromotionStoreActivity

/**
 * The click actions of the Halloween promotion store and the Christmas promotion, by the listener
 * (its class's simple name) and the case id it carries. Returns false for an owner or case it
 * doesn't handle, so the listener goes on with its own cases.
 */
object PromotionClicks {
    @JvmStatic
    fun onClick(listener: Any, owner: Any, id: Int): Boolean {
        val case = listener.javaClass.simpleName.removeSuffix("ClickListener") + id
        when (owner) {
            is HalloweenPromotionStoreActivity -> when (case) {
                "Close0" -> owner.onBackPressed()
                "Close1" -> owner.selectPlan(SubscriptionPlan.YEARLY_DISCOUNT)
                "Close2" -> owner.openTermsOfService()
                "Plan0" -> owner.openPrivacyPolicy()
                "Plan1" -> owner.selectPlan(SubscriptionPlan.YEARLY_DISCOUNT_3999)
                "MonthPlan0" -> owner.purchase(ProductIds.getRemoveAdsProductId(), "inapp")
                "MonthPlan1" -> owner.selectPlan(SubscriptionPlan.MONTHLY_DISCOUNT)
                "WeekPlan12" -> owner.selectPlan(SubscriptionPlan.WEEKLY)
                "Subscribe13" -> owner.subscribe(owner.mSelectedPlan)
                else -> return false
            }
            is ChristmasPromotionActivity -> when (case) {
                "Action0" -> owner.finish()
                "Action1" -> owner.subscribe(owner.selectedPlan)
                "Page0" -> owner.setSelectedPlan(SubscriptionPlan.WEEKLY)
                "Page1" -> owner.openPrivacyPolicy()
                "WeekPlan7" -> owner.setSelectedPlan(SubscriptionPlan.YEARLY)
                "Monthly4" -> owner.setSelectedPlan(SubscriptionPlan.MONTHLY)
                "Terms8" -> owner.openTermsOfService()
                else -> return false
            }
            else -> return false
        }
        return true
    }
}

/** The Halloween store's remove-ads offer (0) and monthly card (1). */
class MonthPlanClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        PromotionClicks.onClick(this, owner, id)
    }
}

/** The Christmas promotion's monthly card (4). */
class MonthlyClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        PromotionClicks.onClick(this, owner, id)
    }
}

/** The Christmas promotion's weekly card (0) and privacy policy (1). */
class PageClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        PromotionClicks.onClick(this, owner, id)
    }
}

/** The Christmas promotion's terms of service (8). */
class TermsClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        PromotionClicks.onClick(this, owner, id)
    }
}
