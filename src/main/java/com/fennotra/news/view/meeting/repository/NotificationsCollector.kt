/*
 * Keeps the repository's shared current-notification list as notifications arrive. Each one is
 * appended, the list is cut to the newest two and sent downstream, then notificationJob starts in
 * the repository's view model scope.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.viewModelScope
import com.fennotra.news.view.meeting.session.notification.Notification
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects a list of notifications. At most 2 notifications live at a time.
 */
internal class NotificationsCollector(
    private val repository: NotificationsRepository,
    private val scope: ProducerScope<List<Notification>>
) : FlowCollector<Notification> {

    override suspend fun emit(value: Notification) {
        // With [A, B] current and C arriving, the list becomes [B, C].
        repository.currentNotifications = (repository.currentNotifications + value).takeLast(2)
        scope.send(repository.currentNotifications)

        // Because the job is launched rather than called, emit returns without waiting for it.
        repository.viewModelScope.launch {
            notificationJob(repository, value, scope)
        }
    }
}
