/*
 * Offers fixed lesson lengths and their credit costs.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class LessonsDurationsRepositoryImpl : LessonsDurationsRepository {

    /**
     * Keeps the list order 30, 45, 60.
     */
    override fun getDurations(): List<Duration> = LESSON_DURATIONS_MINUTES.map { it.minutes }

    override fun getDurationsWithCredits(): List<DurationWithCredits> = getDurations().map {
        // Whole minutes divided by 15 with integer division: 45 minutes cost 3 credits, 60 cost 4;
        // a length not a multiple of 15 would round down.
        DurationWithCredits(it, (it.inWholeMinutes / MINUTES_PER_ONE_CREDIT).toInt())
    }

    companion object {
        private val LESSON_DURATIONS_MINUTES = listOf(30, 45, 60)
        // The same rate the booking screens use: 30 minutes take 2 credits.
        private const val MINUTES_PER_ONE_CREDIT = 15
    }
}
