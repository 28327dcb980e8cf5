package com.norsalix.art.activity

import android.os.Bundle

/** The achievements screen, which the My works tab opens; nothing more of it is known. */
class AchievementActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
