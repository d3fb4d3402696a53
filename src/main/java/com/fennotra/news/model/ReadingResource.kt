/*
 * Holds a reading resource's text segments, empty by default, and always reports the READING
 * lesson section.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization writes and reads this class under this name instead of its class name.
 */
@SerialName("VpaReadingResource")
@Serializable
data class ReadingResource(
    val segments: List<String> = emptyList()
) : VpaQuizResource() {
    override val type_2: Lesson.Section
        get() = Lesson.Section.READING
}
