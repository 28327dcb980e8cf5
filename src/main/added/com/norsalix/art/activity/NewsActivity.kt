package com.norsalix.art.activity

/**
 * The news screen. Only its start from the developer screen is known: it opens and shows nothing
 * of its own.
 */
class NewsActivity : BaseActivity() {
    companion object {
        /** The push link the news screen was opened for; empty for none. */
        const val KEY_PUSH_LINK = "key_push_link"
    }
}
