/*
 * Holds the immutable screen state for the booking summary: teacher, chosen time slot, duration
 * options with their credit costs, credit balance and cancellation-policy status.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits

/**
 * Every property has a default, so an empty state can be built before any data arrives and filled
 * in later with copy.
 */
data class BookingSummaryViewState(
    val teacherName: String = "",
    val lessonDuration: Int = 0,
    val chosenTimeSlotDescription: String = "",
    val teacherId: String = "",
    val teacherImageUrl: String = "",
    val lessonsDurations: List<DurationWithCredits> = listOf(),
    val hasReadCancellationPolicy: Boolean = false,
    val availableCredits: Int = 0,
    val creditsUsed: Int = 0,
    val selectedClassFocus: ClassFocus = ClassFocus(),
    val shouldShowMoreInfo: Boolean = false,
    val cancellationPolicyLink: String = ""
) : ViewState
