package com.ixvonix.lib;

import androidx.lifecycle.ViewModel;

/** The daily achievements' model of the calendar in the Betty edition; it holds no data of its own. */
public final class AchieveViewModel extends ViewModel {
}
