package com.fennotra.news.view.units

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

/** Failures in a row per call site (the class of its retry block). */
private val failuresInARow = ConcurrentHashMap<String, Int>()

/**
 * Called after a failed request: waits a little longer each time and runs [retry] again, until
 * [retryLimit] failures in a row of the same call site; then [onGiveUp] runs and the count starts
 * over. A success, told by [coroutineRetrySucceeded], ends the row.
 */
suspend fun coroutineRetryMixin(retry: () -> Unit, onGiveUp: () -> Unit, retryLimit: Int = 3) {
    val site = retry.javaClass.name
    val failures = (failuresInARow[site] ?: 0) + 1
    if (failures > retryLimit) {
        failuresInARow.remove(site)
        onGiveUp()
        return
    }
    failuresInARow[site] = failures
    delay(1000L * failures)
    retry()
}

/** Called after a successful request of the call site whose retry block is [retry]. */
fun coroutineRetrySucceeded(retry: () -> Unit) {
    failuresInARow.remove(retry.javaClass.name)
}
