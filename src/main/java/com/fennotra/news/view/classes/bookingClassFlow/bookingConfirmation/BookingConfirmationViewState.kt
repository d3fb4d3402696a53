package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.view.base.ViewState

/**
 * The booking as the confirmation screen shows it, before the learner books.
 */
data class BookingConfirmationViewState(
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val lessonDuration: Int = 0,
    val chosenTimeSlotDescription: String = "",
    val availableCredits: Int = 0,
    val creditsUsed: Int = 0,
    @StringRes val classFocusRes: Int = R.string.one_space,
    val hasReadCancellationPolicy: Boolean = false,
    val cancellationPolicyLink: String = ""
) : ViewState
