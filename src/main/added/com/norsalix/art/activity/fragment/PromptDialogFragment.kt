package com.norsalix.art.activity.fragment

/** A prompt; its button (SwitchClickListener case 8) closes it. */
class PromptDialogFragment : BaseDialogFragment()
