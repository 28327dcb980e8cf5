package com.norsalix.art.view

import android.util.Log
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** End of storing a search cell's collect state; a failure is logged (the cell already shows the new state). */
class CollectCallback(private val holder: SearchAdapter.TaskHolder) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.w("CollectCallback", "collect state not stored", e)
    }
}
