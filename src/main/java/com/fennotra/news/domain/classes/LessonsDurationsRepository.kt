/*
 * Domain contract for the bookable lesson lengths. Both methods describe the same list; the second
 * pairs each length with its credit cost for the booking summary.
 */
package com.fennotra.news.domain.classes

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import kotlin.time.Duration

interface LessonsDurationsRepository {
    /**
     * The lesson lengths a learner can book, shortest first; the first one is preselected.
     */
    fun getDurations(): List<Duration>

    /**
     * The same lengths, each with the credits a booking of that length takes.
     */
    fun getDurationsWithCredits(): List<DurationWithCredits>
}
