/*
 * Defines the one-shot commands the teachers screen's view model emits: show an error message
 * resource, open booking with prepared data, or open one of two profile destinations.
 */
package com.fennotra.news.view.classes.teachers

import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.view.base.ViewCommand

sealed interface AllTeachersViewCommand : ViewCommand {
    data class ShowError(val errorMessageRes: Int) : AllTeachersViewCommand
    data class NavigateToBookingFlow(val bookingData: BookingData) : AllTeachersViewCommand
    object NavigateToProfile : AllTeachersViewCommand
    object NavigateToProfileFromLegacyHome : AllTeachersViewCommand
}
