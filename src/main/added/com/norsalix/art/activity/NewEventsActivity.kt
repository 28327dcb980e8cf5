package com.norsalix.art.activity

/**
 * The new events screen. Only its start from the developer screen is known: it opens and shows nothing of its own.
 */
class NewEventsActivity : BaseActivity()
