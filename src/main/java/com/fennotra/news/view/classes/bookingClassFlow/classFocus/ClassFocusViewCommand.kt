/*
 * Navigation events for the class focus screen: open the topic chooser, open the booking summary,
 * or go back.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import com.fennotra.news.view.base.ViewCommand

sealed interface ClassFocusViewCommand : ViewCommand {
    object NavigateToChooseTopicDialog : ClassFocusViewCommand

    object NavigateToBookingSummaryDialog : ClassFocusViewCommand

    object NavigateBack : ClassFocusViewCommand
}
