/*
 * Wraps a Boolean sharing flow as a flow of screen-sharing notifications, which are created fresh
 * each time the flow is collected.
 */
package com.fennotra.news.view.meeting.repository

import com.fennotra.news.view.meeting.session.notification.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Turns the sharing status into a notification each time a share starts or stops. The first status is the
 * state found on joining, not a change, so it is not announced.
 */
internal class ScreenSharingFlow(
    private val sharing: Flow<Boolean>,
    private val repository: NotificationsRepository
) : Flow<Notification.ScreenSharing> {
    override suspend fun collect(collector: FlowCollector<Notification.ScreenSharing>) {
        // Repeated values are removed first, then the first value is dropped. For example, true,
        // true, false emits only ScreenSharing(false), and true alone emits nothing.
        sharing.distinctUntilChanged().drop(1).collect { collector.emit(Notification.ScreenSharing(it)) }
    }
}
