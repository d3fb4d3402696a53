/*
 * Holds two producer helpers for the meeting's notices. One expires a notification after a fixed
 * time and republishes the remaining list, and the other watches microphone input for speech. Both
 * send into a ProducerScope, so the producing flow can merge them with its other sources.
 */
package com.fennotra.news.view.meeting.repository

import android.media.AudioRecord
import com.fennotra.news.view.meeting.session.notification.Notification
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.abs

/** How long a notification stays on screen. */
internal const val NOTIFICATION_DURATION_MS = 5_000L

/** A 16-bit sample above this level counts as speaking. */
private const val SPEAKING_LEVEL = 3_000

/**
 * Removes the notification once it has been shown for NOTIFICATION_DURATION_MS and sends the remaining list.
 */
internal suspend fun notificationJob(
    repository: NotificationsRepository,
    notification: Notification,
    scope: ProducerScope<List<Notification>>
) {
    delay(NOTIFICATION_DURATION_MS)
    // The membership check skips the removal when the notification has already left the list, so
    // no duplicate list is sent.
    if (notification in repository.currentNotifications) {
        repository.currentNotifications = repository.currentNotifications - notification
        // trySend does not suspend. If the channel is full or closed, this list is not delivered.
        scope.trySend(repository.currentNotifications)
    }
}

/**
 * Reads the microphone until the scope ends and sends Unit whenever a buffer holds a sample louder than
 * SPEAKING_LEVEL.
 */
internal suspend fun speakingLoop(bufferSizeInBytes: Int, audioRecord: AudioRecord, scope: ProducerScope<Unit>) {
    // Each 16-bit sample is two bytes, so a buffer of 4096 bytes holds 2048 shorts.
    val buffer = ShortArray(bufferSizeInBytes / 2)
    while (scope.isActive) {
        val read = audioRecord.read(buffer, 0, buffer.size)
        // Zero or a negative error code leaves nothing to inspect. The 100 ms pause keeps the loop
        // from spinning on the CPU.
        if (read <= 0) {
            delay(100)
            continue
        }
        // Only the first read samples are checked, because the rest of the buffer may still hold
        // samples from an earlier read.
        if ((0 until read).any { abs(buffer[it].toInt()) > SPEAKING_LEVEL }) {
            // send suspends until there is room in the channel, and one Unit is sent per loud
            // buffer.
            scope.send(Unit)
        }
    }
}
