/*
 * Builds a cold flow that ticks the class timer; each collector gets its own clock, starting at
 * the moment it collects.
 */
package com.fennotra.news.view.meeting.session

import android.os.SystemClock
import com.fennotra.news.model.VideoSessionContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits once a second the time since the class started (minutes and seconds) and the share of the class that has
 * passed, from 0.0 to 1.0. The clock is the server's currentDate, moved on by the time elapsed since the call.
 */
internal fun progressFlow(session: VideoSessionContext): Flow<Timer> = flow {
    // elapsedRealtime is monotonic, so the timer follows the server's time even if the device
    // clock is changed.
    val startedAt = SystemClock.elapsedRealtime()
    val serverNow = session.currentDate.toEpochMilliseconds()
    val lessonStart = session.lessonDate.toEpochMilliseconds()
    // The duration is in minutes, so 45 becomes 2,700,000 ms.
    val lessonLength = session.lessonDuration * 60_000L
    while (true) {
        // The value is clamped to 0 before the class starts. For example, 90,500 ms gives 90
        // seconds, shown as 1 to 30.
        val elapsed = (serverNow + SystemClock.elapsedRealtime() - startedAt - lessonStart).coerceAtLeast(0)
        val seconds = (elapsed / 1000).toInt()
        // A zero length skips the division and reports 0.0. Past the end, progress stays at 1.0
        // while the minutes keep counting.
        val progress = if (lessonLength > 0) (elapsed.toDouble() / lessonLength).coerceAtMost(1.0) else 0.0
        emit(Timer(seconds / 60 to seconds % 60, progress))
        delay(1000)
    }
}
