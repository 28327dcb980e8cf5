package com.ixvonix.lib

/** A screen's state holder: whether the screen is resumed, and whether it has been released. */
class ResourceHolder {
    @JvmField
    var resumed = false

    @JvmField
    var released = false

    fun release() {
        resumed = false
        released = true
    }
}

object ResourceHolderFactory {
    @JvmStatic
    fun create(): ResourceHolder = ResourceHolder()
}
