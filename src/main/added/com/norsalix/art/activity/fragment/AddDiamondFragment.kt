package com.norsalix.art.activity.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** The page that adds diamonds. Nothing in the program shows it yet; it holds the "adding" notice that DispatchRunnable2 hides. */
class AddDiamondFragment : Fragment() {
    lateinit var tvAddingDiamondView: View
}
