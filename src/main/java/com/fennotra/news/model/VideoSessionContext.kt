/*
 * Holds the values of one video lesson session as an immutable record that can be encoded by
 * kotlinx.serialization and also passed through Java serialization.
 */
package com.fennotra.news.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Both dates are encoded as ISO-8601 text, and the two nullable fields default to null, so input
 * that omits them still decodes.
 */
@Serializable
data class VideoSessionContext(
    val token: String,
    val userName: String,
    val isHost: Boolean,
    val roomName: String,
    val classId: String,
    val password: String,
    val teacherName: String,
    @Serializable(with = InstantIso8601Serializer::class)
    val lessonDate: Instant,
    val lessonDuration: Int,
    @Serializable(with = InstantIso8601Serializer::class)
    val currentDate: Instant,
    val bluejeansLegacyUrl: String? = null,
    val messagingCredentials: MessagingCredentials? = null
) : java.io.Serializable
