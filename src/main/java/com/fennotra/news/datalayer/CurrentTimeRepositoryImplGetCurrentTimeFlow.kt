/*
 * Emits the current time in the given zone, formatted as "HH:mm a", once a second; the loop never
 * ends, so collection stops only through cancellation.
 */
package com.fennotra.news.datalayer

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String>.emitCurrentTimes(timeZone: String) {
    val timeFormatter = SimpleDateFormat("HH:mm a", Locale.getDefault())
    // Unknown zone IDs fall back to GMT.
    timeFormatter.timeZone = TimeZone.getTimeZone(timeZone)

    while (true) {
        val formattedTime = timeFormatter.format(Date.from(Instant.now()))
        emit(formattedTime)
        delay(1.seconds)
    }
}
