package com.fennotra.news.model

import kotlinx.serialization.Serializable

/**
 * Both fields are required, so deserializing JSON that lacks either one fails.
 */
@Serializable
data class VpaLesson(
    val resource: Resource,
    val lesson: Lesson
)
