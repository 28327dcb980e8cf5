package com.ixvonix.lib

/** Prices of unlocking a locked picture. */
object UnlockCosts {
    /** Diamonds the unlock dialog's diamond button takes. */
    const val DIAMOND_COST = 20
}
