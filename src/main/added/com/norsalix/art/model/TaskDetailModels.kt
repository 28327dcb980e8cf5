package com.norsalix.art.model

/** A dialog the painting screen can close (the hint dialogs and the task detail). */
interface HintControlInterface {
    fun closeDialogFragment()
}

/** A host activity that hands its dialog callbacks to the shown dialog. */
interface ActivityCallFragmentListener {
    fun setListener(listener: HintControlInterface?)
}
