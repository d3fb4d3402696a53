/*
 * Abstracts two suspend lookups, a teacher's availability for a week offset and lesson duration,
 * and the available class focuses.
 */
package com.fennotra.news.domain.classes.bookingClass

import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek

interface AvailabilityByWeekRepository {
    suspend fun fetchAvailabilityByWeek(
        weekOffset: Int,
        teacherId: String,
        lessonDuration: Int
    ): AvailabilityByWeek

    suspend fun getAvailableFocuses(): List<ClassFocus>
}
