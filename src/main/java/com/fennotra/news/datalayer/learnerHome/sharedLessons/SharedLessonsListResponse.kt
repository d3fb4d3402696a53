package com.fennotra.news.datalayer.learnerHome.sharedLessons

import com.fennotra.news.model.SharedLesson

/**
 * Defaults to an empty list when built without a lessons argument.
 */
data class SharedLessonsListResponse(
    val lessons: List<SharedLesson> = emptyList()
)
