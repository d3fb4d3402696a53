/*
 * Carries a teacher's name and image URL, each defaulting to an empty string when missing.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeacherSettingsResponse(
    val name: String = "",
    @SerialName("image_url") val imageUrl: String = ""
) : java.io.Serializable
