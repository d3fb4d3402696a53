/*
 * Leaves the SDK session when the setup state flags it while the SDK reports a session. hasSession
 * turns listener callbacks into a Flow of Booleans, and init collects it for the view model's
 * lifetime. MeetingSetup calls are forwarded to meetingSetup.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.view.meeting.join.Setup
import com.fennotra.news.view.meeting.listener.HasSessionListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK

class SetupRepository(
    val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance(),
    private val meetingSetup: MeetingSetup = MeetingSetupImpl,
) : ViewModel(), MeetingSetup by meetingSetup {
    /**
     * The listener is registered only while this flow is collected, and awaitClose removes it when
     * collection is cancelled.
     */
    private val hasSession: Flow<Boolean> = callbackFlow {
        val listener = HasSessionListener(listener = ::trySend)
        videoSdk.addListener(listener)

        awaitClose { videoSdk.removeListener(listener) }
    }

    init {
        viewModelScope.launch {
            hasSession
                .transformLatest { hasSession ->
                    if (hasSession)
                        // transformLatest cancels this inner collection whenever hasSession emits
                        // again, so setup values trigger cleanup only while the latest report is
                        // true.
                        emitAll(setup.map { it.session })
                    else
                        emit(false)
                }
                .collectLatest { shouldCleanup ->
                    // Leave the SDK session once cleanup is required
                    if (shouldCleanup) {
                        videoSdk.leaveSession(false)
                    }
                }
        }
    }
}
