package com.norsalix.art.activity

/** The event props store, which the promotions open in the event-props flavour; nothing more of it is known. */
class EventPropsStoreActivity : BaseActivity()
