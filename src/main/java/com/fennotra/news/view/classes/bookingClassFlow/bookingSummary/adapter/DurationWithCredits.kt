package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter

import kotlin.time.Duration

/**
 * A lesson length and the credits a booking of that length takes.
 */
data class DurationWithCredits(
    val duration: Duration,
    val credits: Int
)
