/*
 * Navigation commands the booking summary view model can emit; of these, the shown code sends only
 * NavigateBack.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.base.ViewCommand

sealed interface BookingSummaryViewCommand : ViewCommand {
    object NavigateToConfirmation : BookingSummaryViewCommand
    object NavigateBack : BookingSummaryViewCommand
    object  NavigateToClassFocus : BookingSummaryViewCommand
}
