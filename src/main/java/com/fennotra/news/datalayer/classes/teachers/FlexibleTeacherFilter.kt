/*
 * Immutable selections for filtering teachers by recurring availability: chosen week-day names,
 * parts of the day and lesson lengths.
 */
package com.fennotra.news.datalayer.classes.teachers

import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import kotlin.time.Duration

/**
 * Every set defaults to empty, so a default instance has nothing selected; new selections come
 * from copy().
 */
data class FlexibleTeacherFilter(
    val selectedWeekDayNames: Set<String> = emptySet(),
    val selectedDayParts: Set<DayPart> = emptySet(),
    val selectedLessonDurations: Set<Duration> = emptySet(),
)
