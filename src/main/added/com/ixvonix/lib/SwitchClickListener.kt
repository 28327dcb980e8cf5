package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.fragment.SettingsDialogFragment

/**
 * Case 14 of the first commit's SwitchClickListener.kt (closes the settings dialog), until that
 * file joins the build (issue 14) and takes this one's place.
 */
class SwitchClickListener(private val clickObject: Any?, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            14 -> {
                val dialog = clickObject as SettingsDialogFragment
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
