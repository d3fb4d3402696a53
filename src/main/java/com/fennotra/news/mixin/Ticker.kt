/*
 * Two ways to repeat work: a Job launched in the caller's scope, and a cold Flow that ticks only
 * while collected.
 */
package com.fennotra.news.mixin

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs an action repeatedly in a scope until the returned job is cancelled. */
class Ticker {
    /**
     * The gap runs from the end of action, so a 200 ms action with a 1000 ms period starts about
     * every 1200 ms. Cancelling the job stops it at the next delay or isActive check.
     */
    fun ticker(scope: CoroutineScope, periodMillis: Long, initialDelayMillis: Long = 0, action: suspend () -> Unit): Job =
        scope.launch {
            delay(initialDelayMillis)
            while (isActive) {
                action()
                delay(periodMillis)
            }
        }
}

/** Emits Unit after initialDelay and then every period, while collected. */
fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
    delay(initialDelay)
    // Ends only when the collector's coroutine is cancelled (emit and delay both check for it) or
    // the collector stops collecting.
    while (true) {
        emit(Unit)
        delay(period)
    }
}
