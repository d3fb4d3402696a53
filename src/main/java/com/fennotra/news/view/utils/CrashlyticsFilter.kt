/*
 * Walks an error down to its deepest cause and decides from that whether to record it.
 * Cancellations and HTTP 503 responses are skipped.
 */
package com.fennotra.news.view.utils

import retrofit2.HttpException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException

object CrashlyticsFilter {
    fun shouldRecord(throwable: Throwable): Boolean = when (val root = throwable.rootCause()) {
        is CancellationException -> false
        is HttpException -> root.code() != HttpURLConnection.HTTP_UNAVAILABLE
        else -> true
    }
}

private fun Throwable.rootCause(): Throwable {
    var current = this
    // The identity check stops the walk when an exception lists itself as its own cause.
    while (current.cause != null && current.cause !== current) {
        current = current.cause!!
    }
    return current
}
