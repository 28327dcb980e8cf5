package com.norsalix.art.activity

import android.os.Bundle
import android.view.View
import com.norsalix.art.view.RewardNotifyView

/** The hints store. Nothing in the program opens it yet; it holds the reward notice that DispatchRunnable2 fades out. */
class HintsStoreActivity : BaseActivity() {
    lateinit var rewardNotifyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rewardNotifyView = RewardNotifyView(this, null)
        setContentView(rewardNotifyView)
    }
}
