/*
 * Defines three commands for a course list view: open filters, open a course preview, or show an
 * error.
 */
package com.fennotra.news.view.catalog.v1.smartCourses

import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.view.base.ViewCommand

/**
 * Sealed, so a when over it can be exhaustive.
 */
sealed class SmartCoursesListViewCommand : ViewCommand {
    object NavigateToFilters : SmartCoursesListViewCommand()
    data class NavigateToCoursePreview(val requestData: CourseRequestData) : SmartCoursesListViewCommand()
    data class ShowError(val errorMessageRes: Int) : SmartCoursesListViewCommand()
}
