package com.norsalix.art.activity

import android.os.Bundle
import android.widget.TextView

/** The promotion in dialog style. Nothing in the program opens it yet; it holds the title that DispatchRunnable2 paints. */
class DialogStylePromotionActivity : BaseActivity() {
    lateinit var tvTopTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTopTitle = TextView(this)
        setContentView(tvTopTitle)
    }
}
