package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import com.fennotra.news.view.base.ViewCommand

/**
 * The flexible filter page sends no commands; its choices are read by the bottom sheet.
 */
sealed class FilterFlexibleViewCommand : ViewCommand
