/*
 * Turns Zoom Video SDK chat callbacks into Message values and keeps an unread counter and a draft
 * for the chat screen. On construction, shareIn with Eagerly starts collecting in viewModelScope,
 * keeping the SDK listener registered until the ViewModel is cleared. A replay of Int.MAX_VALUE
 * gives each new collector every message received since then. Unread changes only through
 * onNewMessage and resetUnread.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennotra.news.view.meeting.listener.MessageListener
import com.fennotra.news.view.meeting.messages.Message

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant

import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKChatMessage

class MessagesRepository(
  private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance(),
  private val messageMapper: (message: ZoomVideoSDKChatMessage) -> Message = { message ->
    Message(
      id = message.messageId,
      name = message.senderUser.userName,
      date = Instant.fromEpochSeconds(message.timeStamp),
      text = message.content,
      host = message.senderUser.isHost,
    )
  },
) : ViewModel() {

  // Each direct collector of chatMessage registers its own listener, and trySend drops a message
  // if the channel buffer is full.
  val chatMessage: Flow<Message> = callbackFlow {
    val listener = MessageListener { message ->
      trySend(messageMapper(message))
    }
    videoSdk.addListener(listener)
    awaitClose { videoSdk.removeListener(listener) }
  }
  private val _unread: MutableStateFlow<Int> = MutableStateFlow(value = 0)
  val unread: Flow<Int> = _unread

  val messages: SharedFlow<Message> = chatMessage.shareIn(
    viewModelScope,
    SharingStarted.Eagerly,
    Int.MAX_VALUE,
  )
  var messageDraft: String? = null

  fun resetUnread() {
    _unread.value = 0
  }

  fun onNewMessage() {
    _unread.update { it + 1 }
  }
}
