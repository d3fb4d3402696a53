/*
 * Immutable value holding two keys, a user id, a token, a class id and channel names.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx and Java serialization, so renaming a property changes both serialized
 * forms.
 */
@Serializable
data class MessagingCredentials(
    val publishKey: String,
    val subscribeKey: String,
    val userId: String,
    val token: String,
    val classId: String,
    val conversationChannels: List<String>
) : java.io.Serializable
