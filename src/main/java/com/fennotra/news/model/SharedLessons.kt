package com.fennotra.news.model

/**
 * The shared lessons shown on the learner home: all of them when opened, else the first; hasMore
 * when there is more than one.
 */
data class SharedLessons(
    val lessons: List<SharedLesson> = emptyList(),
    val hasMore: Boolean = false,
    val isSharedOpened: Boolean = false,
)
