/*
 * Commands the results view model sends for the screen to carry out. They cover going back to a
 * breadcrumb level, moving on to the next learning object or the catalog, opening the leave
 * dialog, and showing an error.
 */
package com.fennotra.news.view.lessonLab.results

import androidx.annotation.StringRes
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class ResultsViewCommand : ViewCommand {

    object NavigateBackToLesson : ResultsViewCommand()

    object NavigateBackToUnit : ResultsViewCommand()

    object NavigateBackToCourse : ResultsViewCommand()

    data class NavigateToNextLesson(val nextLearningObjectPath: String? = null) : ResultsViewCommand()

    /**
     * Carries the next path, which may be null, back to the caller instead of navigating from this
     * screen.
     */
    data class SetActivityResultAndFinish(val nextLearningObjectPath: String?) : ResultsViewCommand()

    object NavigateToCatalog : ResultsViewCommand()

    data class NavigateToLeaveDialog(val leaveDialogData: LeaveDialogData) : ResultsViewCommand()

    data class ShowError(@StringRes val errorMessageRes: Int) : ResultsViewCommand()
}
