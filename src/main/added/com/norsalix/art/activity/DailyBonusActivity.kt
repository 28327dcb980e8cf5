package com.norsalix.art.activity

/**
 * The daily bonus screen. Only its start from the developer screen is known: it opens and shows nothing of its own.
 */
class DailyBonusActivity : BaseActivity()
