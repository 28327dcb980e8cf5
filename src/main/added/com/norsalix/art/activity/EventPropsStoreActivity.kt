package com.norsalix.art.activity

/** The event props store, which the promotion launcher opens in flavours with event props (none here). */
class EventPropsStoreActivity : BaseActivity()
