/*
 * Holds one message; its host flag sets the row's selected state.
 */
package com.fennotra.news.view.meeting.messages

import kotlinx.datetime.Instant

data class Message(
    val id: String,
    val name: String,
    val date: Instant,
    val text: String,
    val host: Boolean
)
