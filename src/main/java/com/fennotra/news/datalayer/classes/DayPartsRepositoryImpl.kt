/*
 * Turns each DayPart's start and end hours into lists of whole-hour Durations. There is one list
 * per part, plus two lists that join morning with afternoon and evening with night. getDayParts
 * exposes every DayPart constant.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DayPartsRepositoryImpl : DayPartsRepository {
    override fun getMorningTimeSlots(): List<Duration> = generateTimeSlots(
        DayPart.MORNING.startTime,
        DayPart.MORNING.endTime,
    )

    override fun getAfternoonTimeSlots(): List<Duration> = generateTimeSlots(
        DayPart.AFTERNOON.startTime,
        DayPart.AFTERNOON.endTime,
    )

    override fun getEveningTimeSlots(): List<Duration> = generateTimeSlots(
        DayPart.EVENING.startTime,
        DayPart.EVENING.endTime,
    )

    override fun getNightTimeSlots(): List<Duration> = generateTimeSlots(
        DayPart.NIGHT.startTime,
        DayPart.NIGHT.endTime,
    )

    /**
     * Plain list concatenation keeps order, and any hour shared by both parts appears twice.
     */
    override fun getMorningAfternoonTimeSlots(): List<Duration> =
        getMorningTimeSlots() + getAfternoonTimeSlots()

    override fun getEveningNightTimeSlots(): List<Duration> =
        getEveningTimeSlots() + getNightTimeSlots()

    override fun getDayParts(): List<DayPart> = DayPart.entries

    private fun generateTimeSlots(
        startTime: Int,
        endTime: Int,
    ): List<Duration> {
        // The range includes both ends, so hypothetical bounds 6 and 9 yield 6h, 7h, 8h and 9h. If
        // startTime exceeds endTime the list is empty.
        return (startTime..endTime).map { it.toDuration(DurationUnit.HOURS) }
    }
}
