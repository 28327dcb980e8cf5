package com.norsalix.art.activity.fragment

import androidx.fragment.app.DialogFragment

/** The badge quest's detail dialog. Nothing in the program shows it yet; DispatchRunnable dismisses it. */
class BadgeQuestDetailFragment : DialogFragment()
