/*
 * Defines the closed set of one-off commands the results view model sends to its view for
 * navigation, leaving and errors. Finishing and opening the next lesson both carry the next
 * learning-object path, which may be null.
 */
package com.fennotra.news.view.smartUnits.results

import androidx.annotation.StringRes
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class ResultsViewCommand : ViewCommand {
    data class SetActivityResultAndFinish(val nextLearningObjectPath: String?) : ResultsViewCommand()
    object NavigateToCatalog : ResultsViewCommand()
    object NavigateBackToCourse : ResultsViewCommand()
    object NavigateBackToUnit : ResultsViewCommand()
    data class NavigateToLeaveDialog(val leaveDialogData: LeaveDialogData) : ResultsViewCommand()
    data class NavigateToNextLesson(val nextLearningObjectPath: String?) : ResultsViewCommand()
    data class ShowError(@StringRes val errorMessageRes: Int) : ResultsViewCommand()
}
