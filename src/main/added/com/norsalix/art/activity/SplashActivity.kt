package com.norsalix.art.activity

import android.content.Intent
import android.os.Bundle

/**
 * The launcher: opens the main screen with the launch intent's extras (a push's "targetType", for
 * one), or the Halloween promotion first when it may show, which opens the main screen as it closes.
 */
class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (HalloweenPromotionActivity.ShowCondition.shouldShow(this)) {
            Intent(this, HalloweenPromotionActivity::class.java)
                .putExtra("from", if (HalloweenPromotionActivity.isNewUser) "first_open" else "openscreen")
                .putExtra("launch_task_list_activity", true)
        } else {
            PaintingTaskListActivity.createIntent(this)
        }
        intent.extras?.let { next.putExtras(it) }
        startActivity(next)
        finish()
    }
}
