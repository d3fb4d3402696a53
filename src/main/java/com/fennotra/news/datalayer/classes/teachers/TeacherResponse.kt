/*
 * Describes one teacher decoded from JSON by kotlinx.serialization, mapping snake_case keys onto
 * properties, and also implements java.io.Serializable.
 */
package com.fennotra.news.datalayer.classes.teachers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except score and mentored has a default, so a missing key yields an empty string
 * or list.
 */
@Serializable
data class TeacherResponse(
    @SerialName("email_hash") val emailHash: String = "",
    @SerialName("image_url") val imageUrl: String = "",
    @SerialName("video_url") val videoUrl: String = "",
    val name: String = "",
    val expert: String = "",
    val score: Float?,
    val mentored: Int?,
    @SerialName("profile_info") val profileInfo: String = "",
    val accent: String = "",
    @SerialName("spoken_languages") val spokenLanguages: List<String> = listOf(),
): java.io.Serializable
