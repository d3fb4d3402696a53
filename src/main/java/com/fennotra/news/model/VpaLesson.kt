package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are required, so deserializing JSON that lacks either one fails.
 */
@Serializable
data class VpaLesson(
    val resource: Resource,
    val lesson: Lesson
) {
    /** The level assessment itself, and whether and how long it may be put off. */
    @Serializable
    data class Resource(
        val vpa: Vpa,
        @SerialName("remaining_tolerance_days")
        val remainingToleranceDays: Int? = null,
        @SerialName("can_dismiss_vpa")
        val canDismissVpa: Boolean? = null,
    )
}
