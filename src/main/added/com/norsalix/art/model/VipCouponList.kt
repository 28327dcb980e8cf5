package com.norsalix.art.model

import com.ixvonix.lib.PreferenceUtils

/** The user's VIP coupons, kept in the preferences as a comma-separated list of coupon ids. */
class VipCouponList(val couponList: List<String>) {
    companion object {
        @JvmStatic
        var vipCouponList = VipCouponList(emptyList())
            private set

        @JvmStatic
        fun init() {
            val stored = PreferenceUtils.getString("prefVipCouponList").orEmpty()
            vipCouponList = VipCouponList(stored.split(',').filter { it.isNotBlank() })
        }
    }
}
