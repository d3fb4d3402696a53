package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import com.fennotra.news.view.base.ViewCommand

/**
 * The focus picker closes itself and sends no commands.
 */
sealed interface ChooseClassFocusViewCommand : ViewCommand
