/*
 * Shared-lessons reply body; an absent lessons field decodes to an empty list.
 */
package com.fennotra.news.datalayer.learnerHome.sharedLessons

import com.fennotra.news.model.SharedLesson
import kotlinx.serialization.Serializable

@Serializable
data class SharedLessonsListResponse(
    val lessons: List<SharedLesson> = emptyList()
)
