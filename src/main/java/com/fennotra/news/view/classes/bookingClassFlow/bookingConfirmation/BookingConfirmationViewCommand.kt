/*
 * Commands the confirmation screen acts on: booking the class or going back; neither carries data.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import com.fennotra.news.view.base.ViewCommand

sealed interface BookingConfirmationViewCommand : ViewCommand {
    object BookTheClass : BookingConfirmationViewCommand
    object NavigateBack : BookingConfirmationViewCommand
}
