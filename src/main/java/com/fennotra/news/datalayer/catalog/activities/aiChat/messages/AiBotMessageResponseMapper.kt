/*
 * Turns a decoded bot reply into chat items marked as not sent by the user and named after the
 * app, so an appName of "News" gives the sender "News AI".
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat.messages

import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage

fun AiBotMessageResponse.mapToAiChatTextMessage(appName: String): AiChatMessage.TextMessageItem = AiChatMessage.TextMessageItem(
    senderName = "${appName} AI",
    isSelf = false,
    text = botResponse.text,
    timestamp = botResponse.timestamp
)

/**
 * A missing audio URL becomes an empty string, and the reply text is reused as the audio's
 * subtitles.
 */
fun AiBotMessageResponse.mapToAiChatAudioMessage(appName: String): AiChatMessage.AudioMessageItem = AiChatMessage.AudioMessageItem(
    senderName = "${appName} AI",
    isSelf = false,
    audioUrl = botResponse.audioUrl ?: "",
    subtitles = botResponse.text,
    timestamp = botResponse.timestamp
)
