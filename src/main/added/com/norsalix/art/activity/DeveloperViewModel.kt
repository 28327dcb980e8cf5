package com.norsalix.art.activity

/** The developer screen's model; it keeps the screen it was made for. */
class DeveloperViewModel(val activity: DeveloperActivity)
