// temporary: the first-commit ModuleDetailActivity.kt replaces it
package com.norsalix.art.activity

import androidx.appcompat.app.AppCompatActivity
import com.norsalix.art.view.ItemClickCollectView

/** Only what DispatchRunnable2's case 7 uses. */
class ModuleDetailActivity : AppCompatActivity() {
    lateinit var collectAnimation: ItemClickCollectView
}
