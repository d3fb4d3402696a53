/*
 * Immutable selections for filtering teachers by specific dates: chosen days, daytime and evening
 * time slots, and lesson durations.
 */
package com.fennotra.news.datalayer.classes.teachers

import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import kotlin.time.Duration

/**
 * Day and evening slots are separate Duration sets; every set defaults to empty, so a default
 * instance has nothing selected.
 */
data class SpecificDateTeacherFilter(
    val selectedDays: Set<WeekDay> = emptySet(),
    val selectedDayTimeSlots: Set<Duration> = emptySet(),
    val selectedEveningTimeSlots: Set<Duration> = emptySet(),
    val selectedLessonDurations: Set<Duration> = emptySet()
) {
}
