package com.norsalix.art.model

/** The app-transfer item of a list: shown when it has a picture, a link and a place in the list. */
data class TransferInfo(
    var transferUrl: String? = null,
    var transferImg: String? = null,
    var transferIndex: Int = 0,
) {
    /** The decompiled default-argument form: mask bits 1, 2, 4 take the defaults. */
    constructor(transferUrl: String?, transferImg: String?, transferIndex: Int, mask: Int, marker: Any?) :
        this(transferUrl, transferImg, transferIndex)

    val isEnable: Boolean
        get() = !transferUrl.isNullOrEmpty() && !transferImg.isNullOrEmpty() && transferIndex >= 0
}
