package com.ixvonix.lib

import android.view.View
import android.os.Bundle
import com.norsalix.art.activity.fragment.RacingEventDialogFragment
import com.norsalix.art.activity.fragment.SettingsDialogFragment

/**
 * Cases 0 and 14 of the first commit's SwitchClickListener.kt (the racing dialog's button; closes the settings dialog), until that
 * file joins the build (issue 14) and takes this one's place.
 */
class SwitchClickListener(private val clickObject: Any?, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val dialog = clickObject as RacingEventDialogFragment
                if (dialog.hasAllTasksFinished) {
                    dialog.listener?.onAction()
                    EventTracker.logEvent(Bundle().apply { putString("button", "color") }, "RacingEvent_GiftDialog_onClick")
                } else {
                    EventTracker.logEvent(Bundle().apply { putString("button", "continue") }, "RacingEvent_UnlockDialog_onClick")
                }
                dialog.dismissAllowingStateLoss()
            }

            14 -> {
                val dialog = clickObject as SettingsDialogFragment
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
