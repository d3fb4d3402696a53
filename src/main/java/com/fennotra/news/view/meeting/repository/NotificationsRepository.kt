package com.fennotra.news.view.meeting.repository

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.view.meeting.listener.SharingStatusChangedListener
import com.fennotra.news.view.meeting.listener.UserLeaveListener
import com.fennotra.news.view.meeting.session.notification.Notification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import us.zoom.sdk.ZoomVideoSDK

/**
 * Handles various notifications and meetings events
 */
class NotificationsRepository(
    private val usersRepository: UsersRepository,
    private val messagesRepository: MessagesRepository,
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()
) : ViewModel() {

    /**
     * Emits a Talking Muted Notification whenever the own user speaks while muted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val onSpeakingWhileMuted: Flow<Notification.TalkingMuted> = usersRepository.self
        .transformLatest { user ->
            if (user?.muted == true) {
                // transformLatest cancels this collection when the self user changes, so the
                // microphone is only open while the user is muted. Each new collection opens a new
                // recorder.
                emitAll(onSpeaking)
            }
        }
        .map { Notification.TalkingMuted }

    /**
     * Flow to emit screen sharing updates.
     *
     * Emits the screen sharing status whenever it changes.
     */
    private val sharing: Flow<Boolean> = callbackFlow {
        // trySend does not suspend inside the SDK callback. An update is dropped if the channel
        // cannot accept it.
        val listener = SharingStatusChangedListener {
            trySend(it)
        }

        videoSdk.addListener(listener)

        // Keeps the flow open until the collector is cancelled. Removing the listener there stops
        // callbacks to a closed channel.
        awaitClose {
            videoSdk.removeListener(listener)
        }
    }

    /**
     * Flow to detect when user speaks.
     */
    private val onSpeaking: Flow<Unit> = channelFlow {
        try {
            // Twenty times the platform minimum leaves room for slow reads before the recorder
            // overruns.
            val bufferSizeInBytes = BUFFER_SIZE_FACTOR * AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNELS, ENCODING)

            val audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                CHANNELS,
                ENCODING,
                bufferSizeInBytes
            )
            audioRecord.startRecording()

            // Reads from AudioRecord block, so the loop runs on the IO dispatcher instead of the
            // collector's thread.
            launch(Dispatchers.IO) {
                speakingLoop(bufferSizeInBytes, audioRecord, this@channelFlow)
            }

            awaitClose {
                // The reading job is a child of this scope and is cancelled together with it
                audioRecord.stop()
                audioRecord.release()
            }
        } catch (e: Exception) {
            // If the recorder cannot be built or started, the error is only logged. This flow then
            // ends without emitting, while the other merged sources keep running.
            Timber.e(e)
        }
    }

    /**
     * Flow to emit user leave meeting updates.
     *
     * Emits a User Leave Notification for each participant that leaves the meeting.
     */
    val onUserLeave: SharedFlow<Notification.UserLeave> = callbackFlow {
        // One SDK callback may report several participants. Each one becomes its own notification.
        val listener = UserLeaveListener { list ->
                list.forEach {
                    val userId = it.userID
                    val userName = it.userName
                    val leave = Notification.UserLeave(userId, userName)
                    trySend(leave)
                }
            }

        // Because of shareIn with WhileSubscribed, this listener is registered only while someone
        // collects, and all collectors share it.
        videoSdk.addListener(listener)

        awaitClose {
            videoSdk.removeListener(listener)
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Flow to merge all notification from Zoom.
     *
     * This property combines various flows, like talking while muted notifications, user leave notifications,
     * screen sharing notifications and chat messages, into a single stream. Each notification type is mapped
     * to its corresponding data class.
     */
    private val notification = merge(
            onSpeakingWhileMuted,
            onUserLeave,
            ScreenSharingFlow(sharing, this),
            ChatNotificationFlow(messagesRepository.chatMessage)
        )

    /**
     * Holds at most the two latest notifications, oldest first.
     */
    internal var currentNotifications = emptyList<Notification>()

    /**
     * Flow to emit a list of notifications.
     *
     * This property collects all the notifications from the previously defined flows,
     * and emits a list of active notifications. It keeps at most the 2 latest notifications.
     */
    val notifications: Flow<List<Notification>> = channelFlow {
        notification.collect(NotificationsCollector(this@NotificationsRepository, this))
    }

    private companion object {
        /**
         * Mono 16-bit PCM at 44100 Hz is 44100 × 2 = 88200 bytes per second.
         */
        const val SAMPLE_RATE = 44100
        const val CHANNELS = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val BUFFER_SIZE_FACTOR = 20
    }
}
