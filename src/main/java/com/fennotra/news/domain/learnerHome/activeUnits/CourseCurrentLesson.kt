/*
 * Describes a course unit's current lesson; every field has a default, and imageUrl may be null.
 */
package com.fennotra.news.domain.learnerHome.activeUnits

data class CourseCurrentLesson(
    val title: String = "",
    val isBonusLesson: Boolean = false,
    val imageUrl: String? = null,
)
