package com.norsalix.art.request

/** The content server's answer: a status code, a message and the data. */
class ResultData<T> {
    @JvmField
    var code: Int = 0

    @JvmField
    var msg: String? = null

    @JvmField
    var data: T? = null
}
