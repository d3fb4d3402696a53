/*
 * Passes each new chat message from the SDK to a callback and drops the chat helper argument. No
 * other delegate events are overridden.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.sdk.ZoomVideoSDKChatHelper
import us.zoom.sdk.ZoomVideoSDKChatMessage
import us.zoom.sdk.ZoomVideoSDKDelegate

class MessageListener(private val listener: (ZoomVideoSDKChatMessage) -> Unit) : ZoomVideoSDKDelegate {
    override fun onChatNewMessageNotify(chatHelper: ZoomVideoSDKChatHelper?, messageItem: ZoomVideoSDKChatMessage) =
        listener(messageItem)
}
