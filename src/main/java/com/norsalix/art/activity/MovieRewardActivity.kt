/*
 * Shows the film reward screen: onCreate binds the close, share, download and loading views, wires
 * close to finish() and logs the reward-page event.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norsalix.art.activity.BaseActivity
import com.ixvonix.lib.EventTracker as EventLogger
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

class MovieRewardActivity : BaseActivity() {
    private lateinit var close: ImageView
    private lateinit var tvShare: TextView
    private lateinit var tvDownload: TextView
    private lateinit var loadingView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_rewards)
        close = findViewById(R.id.iv_close)
        loadingView = findViewById(R.id.loading)
        tvShare = findViewById(R.id.tv_share)
        tvDownload = findViewById(R.id.tv_download)

        close.setOnClickListener { finish() }
        tvShare.setOnClickListener {
        }
        tvDownload.setOnClickListener {
        }
        EventLogger.logEvent("FilmEvent_Rewardpage_onCreate")
    }

    /**
     * VISIBLE shows the loading view and GONE removes it from layout; onCreate must have run
     * first, because loadingView is lateinit.
     */
    fun setLoadingVisible(visible: Boolean) {
        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
