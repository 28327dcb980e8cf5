/*
 * Announces a reward of hints in a dialog and credits it once. newInstance packs count, event and
 * message into the arguments. onCreate adds count hints through the HintViewModel, and
 * onViewCreated fills the texts, wires the close button and logs the event. The grant depends on a
 * null savedInstanceState, so a recreated dialog shows the same numbers without paying again.
 */
package com.norsalix.art.activity.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.HintViewModel
import com.ixvonix.lib.HintViewModelFactory
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Tells the user a reward was sent and pays it: count hints, once per dialog. */
class RewardNotifyDialog : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        // A non-null state means the fragment is being recreated and the hints were already added,
        // so rotating with count 5 raises the total by 5, not 10.
        if (savedInstanceState == null) {
            val app = requireContext().applicationContext as Application
            ViewModelProvider(this, HintViewModelFactory(app)).get(HintViewModel::class.java)
                .add(requireArguments().getInt("count"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_reward_notify, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The count is shown with a leading plus, so 3 reads "+3". A missing key reads as 0.
        view.findViewById<TextView>(R.id.tv_count).text = "+" + args.getInt("count")
        view.findViewById<TextView>(R.id.tv_message).text = args.getString("message")
        view.findViewById<View>(R.id.tv_button).setOnClickListener { dismissAllowingStateLoss() }
        // This runs on every view creation, so a recreated view logs the event again. A null event
        // logs nothing.
        args.getString("event")?.let { EventTracker.logEvent(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(count: Int, event: String?, message: String?) = RewardNotifyDialog().apply {
            arguments = Bundle().apply {
                putInt("count", count)
                putString("event", event)
                putString("message", message)
            }
        }
    }
}
