package com.fennotra.news.model

/** The shared lessons shown on the learner home: all of them when opened, else the first. */
data class SharedLessons(
    val lessons: List<SharedLesson>,
    val hasReadMore: Boolean,
    val isOpened: Boolean,
)
