package com.ixvonix.lib

/** Paging state that outlives one data source of a task list. */
object TaskListPaging {
    /** The last page loaded (a new source reloads pages 1..currentPage) and whether ad placeholders go in. */
    class PageState(
        @JvmField var currentPage: Int = 1,
        @JvmField var placeholdersEnabled: Boolean = false,
    )
}

/** The task type of each task list, by list key, as the server last sent it. */
object TaskListRepository {
    @JvmField
    val taskTypes: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()
}

/** Whether the list's ad placeholders may show at all (off while ads are off). */
object PlaceholderFlags {
    @JvmField
    var enabled = false
}

/** Where ad placeholders go in a task list, from the remote configuration. */
class PlaceholderConfig(
    val isEnabled: Boolean = false,
    val headerCount: Int = 0,
    val placeholderInterval: Int = 0,
)

/** An empty, unmodifiable list of list items. */
object EmptyItemList {
    @JvmField
    val INSTANCE: List<Nothing> = emptyList()
}
