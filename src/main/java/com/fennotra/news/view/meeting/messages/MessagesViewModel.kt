/*
 * Backs the meeting chat screen. Sending posts the text to all participants through the Zoom chat
 * helper. When messaging credentials are present, it also publishes the text to the first
 * conversation channel over PubNub and, on success, forwards it with the PubNub timetoken to
 * MeetingMessagesSender. The PubNub client is built once in init from the credentials and torn
 * down in onCleared, while the draft and the message list live in MessagesRepository.
 */
package com.fennotra.news.view.meeting.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.v2.PNConfiguration
import com.pubnub.api.v2.callbacks.Result
import com.fennotra.news.domain.meeting.MeetingMessagesSender
import com.fennotra.news.domain.meeting.MessageContent
import com.fennotra.news.model.MessagingCredentials
import com.fennotra.news.view.meeting.repository.MessagesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKChatHelper

class MessagesViewModel(
    private val chatHelper: ZoomVideoSDKChatHelper = ZoomVideoSDK.getInstance().chatHelper,
    private val messagesRepository: MessagesRepository,
    private val messagingCredentials: MessagingCredentials?,
    private val isHost: Boolean,
    private val author: String,
    private val meetingMessagesSender: MeetingMessagesSender,
) : ViewModel() {

    /**
     * Null when no credentials were passed, in which case send skips the PubNub publish.
     */
    var pubnub: PubNub?

    val draft: String?
        get() = messagesRepository.messageDraft

    init {
        pubnub = messagingCredentials?.let { credentials ->

            val configBuilder: PNConfiguration.Builder =
                PNConfiguration.builder(userId = UserId(credentials.userId), credentials.subscribeKey).apply {
                    publishKey = credentials.publishKey
                }

            PubNub.create(configBuilder.build()).also {
                it.setToken(credentials.token)
            }
        }

        // Opening the screen clears the repository's unread count.
        messagesRepository.resetUnread()

    }

    /**
     * Each emission of the repository flow is replaced by that flow's whole replay cache, so
     * collectors receive the full retained list rather than single messages. mapLatest drops a
     * pending mapping when a newer emission arrives.
     */
    val messages: Flow<List<Message>> =
        messagesRepository.messages.mapLatest { messagesRepository.messages.replayCache }

    fun send(text: String) {
        chatHelper.sendChatToAll(text)
        // The draft is cleared as soon as the Zoom send is issued, whether or not the PubNub
        // publish later succeeds.
        messagesRepository.messageDraft = null

        val channel = messagingCredentials?.conversationChannels?.firstOrNull()
        val messageContent = MessageContent(text, author, isHost)

        // Without credentials or a conversation channel, the message reaches only the Zoom chat.
        if (channel == null) return

        pubnub?.channel(channel)
            ?.publish(messageContent)
            ?.async { result: Result<PNPublishResult> ->

                result.onFailure { exception ->
                    recordException(exception)
                }.onSuccess { value ->

                    val timeToken: Long = value.timetoken

                    viewModelScope.launch {
                        // Runs only after PubNub accepts the message, so the timetoken refers to
                        // it. The channel was non-null and came from messagingCredentials, so the
                        // !! has a value here. A failed post is recorded, not retried.
                        meetingMessagesSender.postMessage(channel, messageContent, timeToken, messagingCredentials!!.classId)
                            .failureOrNull()
                            ?.let {
                                recordException(it.cause)
                            }
                    }
                }

            }
    }

    /**
     * A null exception is still logged through Timber but is not sent to Crashlytics.
     */
    private fun recordException(exception: Throwable? = null) {
        Timber.e(exception)
        if (exception != null) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    fun saveDraft(text: String) {
        messagesRepository.messageDraft = text
    }

    override fun onCleared() {
        // The client is disconnected and unsubscribed before destroy releases it.
        pubnub?.disconnect()
        pubnub?.unsubscribeAll()
        pubnub?.destroy()
        super.onCleared()
    }

}
