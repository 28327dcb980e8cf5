package com.norsalix.art.model

import java.util.Calendar

/**
 * The Halloween sale: every year from 20 October to the end of 31 October, in local time.
 */
class HalloweenActivityInterval {
    companion object {
        private const val FIRST_DAY = 20

        @JvmStatic
        fun isInHalloweenIAPInterval(): Boolean {
            val now = Calendar.getInstance()
            return now.get(Calendar.MONTH) == Calendar.OCTOBER && now.get(Calendar.DAY_OF_MONTH) >= FIRST_DAY
        }
    }
}
