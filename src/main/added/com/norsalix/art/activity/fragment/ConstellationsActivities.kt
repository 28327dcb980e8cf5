package com.norsalix.art.activity.fragment

import android.content.Context
import android.content.Intent
import com.norsalix.art.activity.BaseActivity

/** The constellations event's star screen; nothing more of it is known. */
class ConstellationsStarActivity : BaseActivity()

/** The event finish banner screen; nothing more of it is known. */
class BannerSaveActivity : BaseActivity() {
    companion object {
        const val EVENT_CONSTELLATIONS = "constellations"

        @JvmStatic
        fun getIntent(context: Context, event: String): Intent =
            Intent(context, BannerSaveActivity::class.java).putExtra("extra_event", event)
    }
}
