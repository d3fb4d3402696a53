/*
 * Defines the one-shot events that ResultsViewModel sends to the results screen. Each subtype
 * carries only the data its destination needs, and the two object subtypes carry none.
 */
package com.fennotra.news.view.smartCourses.results

import androidx.annotation.StringRes
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class ResultsViewCommand : ViewCommand {
    /**
     * The path is passed on as stored, even if it is null.
     */
    data class NavigateToNextCourse(val nextLearningObjectPath: String?) : ResultsViewCommand()
    object NavigateToCatalog : ResultsViewCommand()
    data class NavigateToLeaveDialog(val leaveDialogData: LeaveDialogData) : ResultsViewCommand()
    object NavigateBack : ResultsViewCommand()
    data class ShowError(@StringRes val errorMessageRes: Int) : ResultsViewCommand()
}
