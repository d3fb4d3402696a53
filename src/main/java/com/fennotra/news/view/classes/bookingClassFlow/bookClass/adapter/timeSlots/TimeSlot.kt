/*
 * Start time as display text and ISO string, plus availability flag.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots

data class TimeSlot(
    val localizedTimeStart: String,
    val startTimeISO: String,
    val isEnabled: Boolean,
)
