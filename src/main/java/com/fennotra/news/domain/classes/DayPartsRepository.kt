/*
 * Domain contract for the teacher-availability filter. It gives the candidate start times of each
 * part of the day as Duration values, alone or in the paired groups, plus the DayPart items the
 * filter lists.
 */
package com.fennotra.news.domain.classes

import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import kotlin.time.Duration

interface DayPartsRepository {
    fun getMorningTimeSlots(): List<Duration>
    fun getAfternoonTimeSlots(): List<Duration>
    fun getEveningTimeSlots(): List<Duration>
    fun getNightTimeSlots(): List<Duration>
    fun getMorningAfternoonTimeSlots(): List<Duration>
    fun getEveningNightTimeSlots(): List<Duration>
    fun getDayParts(): List<DayPart>
}
