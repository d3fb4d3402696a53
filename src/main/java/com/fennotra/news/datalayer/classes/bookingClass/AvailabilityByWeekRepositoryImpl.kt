/*
 * Loads one week of a teacher's availability from the calendar API in the cached user's timezone
 * and returns it mapped to the view model. It also keeps the focus choices from that response, so
 * `getAvailableFocuses` depends on call order.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.datalayer.classes.toClassFocusByReceiveKey
import com.fennotra.news.domain.classes.bookingClass.AvailabilityByWeekRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek

class AvailabilityByWeekRepositoryImpl(private val calendarApi: CalendarApi, private val cacheManager: CacheManager): AvailabilityByWeekRepository {
    /**
     * Starts empty and is replaced on every fetch, so it only reflects the latest week loaded.
     */
    private var availableClassFocuses: List<ClassFocus> = emptyList()

    override suspend fun fetchAvailabilityByWeek(weekOffset: Int, teacherId: String, lessonDuration: Int): AvailabilityByWeek {
        val userTimezone = cacheManager.user.timezone
        val availabilityByWeek = calendarApi.getAvailabilityByWeek(
            page = weekOffset,
            teacherId = teacherId,
            studentTimezone = userTimezone,
            lessonDuration = lessonDuration
        )

        // Each focus slug is resolved through its receive key before the week itself is mapped.
        availableClassFocuses = availabilityByWeek.focusChoiceSlugs.map { it.toClassFocusByReceiveKey() }

        return availabilityByWeek.mapToAvailabilityByWeek()
    }

    override suspend fun getAvailableFocuses(): List<ClassFocus> {
        return availableClassFocuses
    }
}
