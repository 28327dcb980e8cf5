package com.norsalix.art.activity

import android.content.Context
import android.content.Intent

/** The card event's props shop, which the card event screen only starts; nothing else of it is known. */
class CardEventGoodsActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, eventId: String): Intent =
            Intent(context, CardEventGoodsActivity::class.java).putExtra("extra_id", eventId)
    }
}
