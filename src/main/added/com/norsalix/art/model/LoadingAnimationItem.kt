package com.norsalix.art.model

/** A loading animation that may be hidden once allowed; its listener hides it. */
class LoadingAnimationItem {
    @JvmField
    var canHideLoading = false

    @JvmField
    var hideLoadingListener: (() -> Unit)? = null
}
