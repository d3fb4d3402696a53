/*
 * Tells single taps from double taps on a view. A first tap stores its time and schedules the
 * single-tap callback on the main thread after the timeout. A second tap inside the timeout
 * cancels that job and fires the double-tap callback instead.
 */
package com.fennotra.news.view.widget.listener

import android.view.View
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnDoubleClickListener(
    private val onSingleClick: () -> Unit = {},
    private val onDoubleClick: () -> Unit,
    private val doubleClickTimeout: Duration = 300.milliseconds
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var singleClickJob: Job? = null

    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        // With the default 300 ms, taps at 1000 and 1200 ms are 200 apart, so the second one
        // counts as a double tap.
        if (clickTime - lastClickTime < doubleClickTimeout.inWholeMilliseconds) {
            singleClickJob?.cancel()
            onDoubleClick()
            // Resetting to 0 makes a third quick tap start a new pair rather than another double
            // tap.
            lastClickTime = 0
        } else {
            lastClickTime = clickTime
            singleClickJob = scope.launch {
                delay(doubleClickTimeout)
                onSingleClick()
            }
        }
    }
}
