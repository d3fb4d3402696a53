package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.model.MyClassesType

/**
 * The booked class as the result screen shows it. isLoading stays true until the booking request
 * has answered.
 */
data class BookingResultViewState(
    val teacherName: String = "",
    val teacherImageUrl: String = "",
    val lessonDuration: Int = 0,
    val chosenTimeSlotDescription: String = "",
    val startTime: String = "",
    @StringRes val classFocusRes: Int = R.string.one_space,
    val classType: MyClassesType = MyClassesType.PRIVATE,
    val cancelHours: Int = 24,
    val cancellationPolicyLink: String = "",
    val isLoading: Boolean = true
) : ViewState
