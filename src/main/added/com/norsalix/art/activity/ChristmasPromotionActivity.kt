// temporary: the first-commit ChristmasPromotionActivity.java (issue 9) replaces it
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent

/** Only what ModuleDetailActivity uses: the promotion launcher's intent (the Halloween promotion here). */
class ChristmasPromotionActivity {
    object Launcher {
        @JvmStatic
        fun createIntent(context: Context, disableBack: Boolean, highlightSku: String?, extras: Intent?, from: String?, defaultsMask: Int): Intent =
            Intent(context, HalloweenPromotionActivity::class.java).putExtra("disable_back", disableBack).putExtra("from", from ?: "vip")
    }
}
