package com.norsalix.art.activity.fragment

/** Suggests installing the jigsaw app; its cancel button is SwitchClickListener case 5. */
class JigsawInstallGuideDialogFragment : BaseDialogFragment()
