// temporary: the first-commit DispatchRunnable2.kt (issue 9) replaces it
package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.ModuleDetailActivity

/** Only DispatchRunnable2's case 7: hides the module screen's collect animation. */
class DispatchRunnable2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 7) {
            val act = target as ModuleDetailActivity
            act.collectAnimation.visibility = View.GONE
            act.collectAnimation.c()
        }
    }
}
