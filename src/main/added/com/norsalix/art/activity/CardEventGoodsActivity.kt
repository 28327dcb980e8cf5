/*
 * The screen reads the event id from extra_id and closes at once when no event has that id.
 * Otherwise it shows the free prop count, starts loading a rewarded video, and on a rewarded close
 * adds the props and finishes. createIntent builds the intent that carries the id.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ixvonix.lib.RewardAdManager
import com.norsalix.art.model.CardEventInfo
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/**
 * The card event's props shop, in the event's own mode: a watched video gives the event's
 * adFreePropsNum props and closes the shop.
 */
class CardEventGoodsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_event_goods)
        // `return finish()` compiles because finish returns Unit; a missing extra becomes an empty
        // id, which still goes through the lookup.
        val info = CardEventInfo.getEvent(intent.getStringExtra("extra_id") ?: "") ?: return finish()
        // With adFreePropsNum 3 the label reads x3.
        findViewById<TextView>(R.id.tv_free_count).text = StringBuilder("x").append(info.adFreePropsNum)
        val ads = RewardAdManager.getInstance()
        // Loading starts here so the video can be ready by the time of the tap; the tap checks
        // again, since the load may not have finished.
        if (!ads.isLoaded()) ads.load(this, null)
        findViewById<View>(R.id.tv_watch).setOnClickListener {
            if (!ads.isLoaded()) {
                Toast.makeText(this, R.string.card_event_no_video, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            ads.show(this, object : RewardAdManager.Listener {
                override fun onClosed(rewarded: Boolean) {
                    // A video closed before its reward adds no props and leaves the shop open.
                    if (!rewarded) return
                    info.addProps(info.adFreePropsNum)
                    finish()
                }
            })
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
    }

    companion object {
        fun createIntent(context: Context, eventId: String): Intent =
            Intent(context, CardEventGoodsActivity::class.java).putExtra("extra_id", eventId)
    }
}
