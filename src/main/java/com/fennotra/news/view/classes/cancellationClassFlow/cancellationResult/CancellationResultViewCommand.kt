/*
 * Commands the cancellation result view model sends to its fragment: return to my classes, show an
 * error from a string resource and close, or open booking with the given data.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult

import androidx.annotation.StringRes
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.view.base.ViewCommand

sealed interface CancellationResultViewCommand : ViewCommand {
    object NavigateToMyClasses : CancellationResultViewCommand

    data class ShowError(
        @StringRes val errorMessageRes: Int
    ) : CancellationResultViewCommand


    data class NavigateToBookingClassFlow(
        val bookingData: BookingData
    ) : CancellationResultViewCommand
}
