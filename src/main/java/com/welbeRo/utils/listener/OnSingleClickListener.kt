package com.welbeRo.utils.listener

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to onSingleClick unless it comes within MIN_CLICK_INTERVAL of the last one
 * passed, so a double tap does not act twice.
 */
abstract class OnSingleClickListener : View.OnClickListener {

    // Starts one interval back, so the first click passes whatever the clock reads.
    private var lastClickTime = -MIN_CLICK_INTERVAL

    abstract fun onSingleClick(view: View)

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        onSingleClick(view)
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 1000L
    }
}
