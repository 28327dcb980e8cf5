package com.norsalix.art.activity

import android.os.Bundle
import com.norsalix.art.activity.fragment.EventFragment

/** The events page (started from the developer screen): shows the events tab, EventFragment. */
class NewEventsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, EventFragment()).commit()
        }
    }
}
