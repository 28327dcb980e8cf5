@file:JvmName("EventStoreActions")

package com.norsalix.art.activity

import android.view.View
import com.ixvonix.lib.PreferenceUtils
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The event store's plan cards: the tapped card is selected, the other one not. */
fun selectWeekly(activity: EventStoreActivity, weeklyView: View) {
    activity.updateWeeklySelection(true)
    weeklyView.isSelected = true
}

fun selectMonthly(activity: EventStoreActivity, monthlyView: View) {
    activity.updateMonthlySelection(true)
    monthlyView.isSelected = true
}

/** Subscribes to the selected plan; an unlimited props count comes with it. */
fun subscribeSelected(activity: EventStoreActivity) {
    val weekly = activity.findViewById<View>(R.id.view_subscribe_weekly).isSelected
    activity.purchase(if (weekly) "6.99_weekly_subscribe" else "9.99usd_month_discount", "subs",
        activity.unlimitedPurchaseSuccessHandler)
}

/** Buys a props pack; packs can't be bought while the props count is unlimited. */
fun buyProps(activity: EventStoreActivity, productId: String, onPurchased: (Boolean) -> Unit) {
    if (PreferenceUtils.getBoolean(activity, "prefIsUnlimitedPropsCount", false)) {
        return
    }
    activity.purchase(productId, "inapp", onPurchased)
}

fun applyHintUnlimited(isRightSign: Boolean, activity: EventStoreActivity) {
    if (isRightSign) {
        PreferenceUtils.putBoolean(activity, "prefIsUnlimitedHints", true)
    }
}

fun applySubscription(activity: EventStoreActivity, subscribed: Boolean) {
    activity.unlimitedPurchaseSuccessHandler(subscribed)
}

fun applyInAppUnlimited(activity: EventStoreActivity) {
    activity.refreshPropsLock()
}

fun applyPropsUnlimited(activity: EventStoreActivity) {
    activity.refreshPropsLock()
}
