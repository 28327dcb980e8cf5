/*
 * Hands a ViewModelProvider a new PromotionViewModel on each create call.
 */
package com.ixvonix.lib

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the PromotionViewModel for a promotion screen. */
class PromotionViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that PromotionViewModel cannot be assigned to throws IllegalArgumentException
        // naming it.
        require(modelClass.isAssignableFrom(PromotionViewModel::class.java)) { "Unknown ViewModel class: ${modelClass.name}" }
        return PromotionViewModel() as T
    }
}
