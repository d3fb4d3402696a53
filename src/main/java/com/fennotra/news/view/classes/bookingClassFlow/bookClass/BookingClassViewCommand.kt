/*
 * One-off commands that the slot screen's view model sends: three navigations, a back navigation,
 * and an error message given as a string resource.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.annotation.StringRes
import com.fennotra.news.view.base.ViewCommand

sealed interface BookingClassViewCommand : ViewCommand {
    object NavigateToBookingSummaryDialog : BookingClassViewCommand
    object NavigateToTimeZoneDialog : BookingClassViewCommand
    object NavigateToInsufficientCreditsDialog : BookingClassViewCommand
    object NavigateBack : BookingClassViewCommand
    data class ShowError(@StringRes val errorMessageRes: Int) : BookingClassViewCommand
}
