package com.norsalix.art.model

/** A module of the library: a named group of tasks, the content server's task list of key id. */
data class Module(
    var id: String = "",
    var title: String? = null,
    var moduleType: Int = 0,
    var moduleImage: String? = null,
) : java.io.Serializable

/** The designer of a task. */
data class Designer(
    var name: String? = null,
    var avatar: String? = null,
    var info: String? = null,
) : java.io.Serializable
