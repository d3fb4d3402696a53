/*
 * Models the kinds of unit a learner can have in progress as a closed set of variants, so a when
 * over ActiveUnit must cover each case and needs no else branch.
 */
package com.fennotra.news.domain.learnerHome.activeUnits

import com.fennotra.news.model.UnitProgress

sealed class ActiveUnit {
    data class AcademyUnit(
        val id: String,
        val title: String,
        val imageUrl: String,
    ) : ActiveUnit()

    data class CourseUnit(
        val id: String,
        val lessonPath: String,
        val title: String,
        val courseTitle: String,
        val lessonsCount: Int,
        val currentLessonIndex: Int,
        val currentLesson: CourseCurrentLesson,
    ) : ActiveUnit()

    /**
     * Unlike the other two variants, this one keys on an Int id, and isShuffling defaults to
     * false.
     */
    data class LegacyCourseUnit(
        val id: Int,
        val title: String,
        val courseTitle: String,
        val status: UnitProgress.UnitStatus,
        val imageUrl: String,
        val lessonsCount: Int,
        val completedLessonsCount: Int,
        val currentLesson: LegacyCourseCurrentLesson,
        val unitProgress: UnitProgress,
        val shuffleLessonUrl: String,
        val isShuffling: Boolean = false,
    ) : ActiveUnit()
}
