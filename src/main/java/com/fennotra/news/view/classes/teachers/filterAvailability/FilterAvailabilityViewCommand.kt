/*
 * Defines the availability filter screen's only command, which navigates back.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import com.fennotra.news.view.base.ViewCommand

sealed interface FilterAvailabilityViewCommand : ViewCommand {
    object NavigateBack : FilterAvailabilityViewCommand
}
