/*
 * Commands the course preview view handles: two data-free navigations as singleton objects, plus
 * four data classes carrying a message resource or request data. Because the class is sealed, a
 * when over it can cover every case without an else branch.
 */
package com.fennotra.news.view.smartCourses.preview

import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsRequestData
import com.fennotra.news.domain.catalog.smartUnits.preview.UnitRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class CoursePreviewViewCommand : ViewCommand {

    object NavigateToCatalog : CoursePreviewViewCommand()
    object NavigateToUnenrollDialog : CoursePreviewViewCommand()
    data class ShowError(val errorMessageRes: Int) : CoursePreviewViewCommand()
    data class NavigateToResults(val requestData: CourseResultsRequestData) : CoursePreviewViewCommand()

    data class NavigateToUnit(val requestData: UnitRequestData) : CoursePreviewViewCommand()
    data class NavigateToLeaveDialog(val leaveDialogData: LeaveDialogData) : CoursePreviewViewCommand()
}
