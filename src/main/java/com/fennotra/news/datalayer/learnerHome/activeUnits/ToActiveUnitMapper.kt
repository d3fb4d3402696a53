/*
 * Turns catalog and progress responses into ActiveUnit variants for the learner home. An academy
 * unit copies only id, title and image. A UnitProgress becomes a LegacyCourseUnit that keeps the
 * whole progress object. An ActiveCourseResponse becomes a CourseUnit whose current lesson is
 * chosen from its lesson progress list. The private helpers convert lesson progress into
 * current-lesson models, and defaults stand in when no lesson is available.
 */
package com.fennotra.news.datalayer.learnerHome.activeUnits

import com.fennotra.news.datalayer.catalog.academy.AcademyUnitResponse
import com.fennotra.news.datalayer.catalog.smartCourses.activeCourses.ActiveCourseLessonProgress
import com.fennotra.news.datalayer.catalog.smartCourses.activeCourses.ActiveCourseResponse
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.domain.learnerHome.activeUnits.CourseCurrentLesson
import com.fennotra.news.domain.learnerHome.activeUnits.LegacyCourseCurrentLesson
import com.fennotra.news.model.UnitProgress

fun AcademyUnitResponse.toActiveAcademyUnit(): ActiveUnit = ActiveUnit.AcademyUnit(
    id = id,
    title = title,
    imageUrl = imageUrl
)

fun UnitProgress.toActiveCourseUnit(): ActiveUnit = with(this) {
    // A missing current lesson becomes a default LegacyCourseCurrentLesson, so the unit never
    // carries a null lesson.
    ActiveUnit.LegacyCourseUnit(
        id = unitId,
        title = unitTitle,
        courseTitle = courseTitle,
        status = status,
        imageUrl = unitIcon.image,
        lessonsCount = lessonsCount,
        completedLessonsCount = completedLessonsCount,
        currentLesson = currentLessonOrNull?.toCourseCurrentLesson() ?: LegacyCourseCurrentLesson(),
        unitProgress = this,
        shuffleLessonUrl = shuffleLessonUrl,
        false
    )
}

fun ActiveCourseResponse.toActiveCourseUnit(): ActiveUnit {
    // Index of the last completed lesson; the current lesson is the one after it
    val completedCount = lessonProgresses.indexOfLast { it.status == "complete" }
    // The current lesson is chosen in three cases: if nothing is complete, take the first lesson;
    // if a lesson follows the last completed one, take that; otherwise take the last lesson. For
    // example, with statuses complete, complete, open, open the index is 1, so lesson 2 is chosen.
    // If all four are complete, it falls back to lesson 3. An empty list yields null.
    val currentLessonProgress =
        when (completedCount) {
            -1 -> lessonProgresses.firstOrNull()
            else ->
                when {
                    (completedCount + 1) < this.lessonProgresses.size ->
                        this.lessonProgresses[completedCount + 1]
                    else -> this.lessonProgresses.lastOrNull()
                }
        }
    // currentLessonIndex is 0 when nothing is complete. It equals the list size when every lesson
    // is complete, even though currentLesson is then the last lesson.
    return ActiveUnit.CourseUnit(
        id = id,
        lessonPath = lessonPath,
        title = unitTitle,
        courseTitle = courseTitle,
        lessonsCount = lessonsCount,
        currentLessonIndex = completedCount + 1,
        currentLesson = currentLessonProgress?.toCourseCurrentLesson()
            ?: CourseCurrentLesson()
    )
}

/**
 * A missing id becomes 0, and a missing resource gives an empty title and image.
 */
private fun UnitProgress.LessonProgress.toCourseCurrentLesson(): LegacyCourseCurrentLesson =
    with(this) {
        LegacyCourseCurrentLesson(
            id = id ?: 0,
            title = resource?.title ?: "",
            timeToComplete = timeToComplete,
            isBonusLesson = isBonusLesson,
            imageUrl = resource?.image ?: ""
        )
    }

private fun ActiveCourseLessonProgress.toCourseCurrentLesson(): CourseCurrentLesson =
    with(this) {
        CourseCurrentLesson(
            title = resource.title,
            isBonusLesson = isBonusLesson,
            imageUrl = resource.image
        )
    }
