/*
 * Lesson record where every field has a default, so it builds without arguments.
 */
package com.fennotra.news.domain.learnerHome.activeUnits

data class LegacyCourseCurrentLesson(
    val id: Int = 0,
    val title: String = "",
    val timeToComplete: Int? = null,
    val isBonusLesson: Boolean = false,
    val imageUrl: String? = null
) {
}
