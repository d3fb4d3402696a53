/*
 * One-off commands a BookingResultViewModel can emit to its view: navigation, finishing the flow,
 * a resource-backed error, or a class to export to a calendar.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand

sealed interface BookingResultViewCommand : ViewCommand {

    object NavigateToMyClasses : BookingResultViewCommand
    /**
     * Sent instead of NavigateToMyClasses when the new learner home is disabled.
     */
    object NavigateToMyClassesFromLegacyHome : BookingResultViewCommand

    object FinishBooking : BookingResultViewCommand
    data class ShowError(@StringRes val errorMessageRes: Int) : BookingResultViewCommand

    data class DownloadClassToCalendar(
        val startTime: String,
        val duration: Long,
        val title: String,
        val description: String
    ) : BookingResultViewCommand
}
