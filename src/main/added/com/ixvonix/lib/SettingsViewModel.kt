package com.ixvonix.lib

import androidx.lifecycle.ViewModel

/** State of the settings screen, kept across configuration changes. */
class SettingsViewModel : ViewModel()
