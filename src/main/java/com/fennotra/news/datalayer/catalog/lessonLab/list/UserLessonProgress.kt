/*
 * Carries one user's lesson progress, decoded from JSON.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.list

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; absent keys take the defaults, and last_activity_at fills lastActivityAt.
 */
@Serializable
data class UserLessonProgress(
    val id: String,
    val status: String = "",
    @SerialName("last_activity_at") val lastActivityAt: String? = null,
    val created: String? = null
) : java.io.Serializable
