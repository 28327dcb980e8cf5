package com.norsalix.art.activity

/**
 * The ink cannon (Halloween pumpkin) screen. Only its start from the developer screen is known: it opens and shows nothing of its own.
 */
class InkCannonActivity : BaseActivity()
