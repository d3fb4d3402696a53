/*
 * Closed set of unit preview commands: go to the catalog, course, results, a lesson or the leave
 * dialog, finish with a result, or show an error. The class is sealed, so a when over these
 * commands can be exhaustive without an else branch.
 */
package com.fennotra.news.view.smartUnits.preview

import androidx.annotation.StringRes
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class UnitPreviewViewCommand : ViewCommand {
    object NavigateToCatalog : UnitPreviewViewCommand()
    object NavigateBackToCourse : UnitPreviewViewCommand()
    data class SetActivityResultAndFinish(val nextLearningObjectPath: String?) : UnitPreviewViewCommand()
    /**
     * Carries a string resource id rather than text, so the receiver must resolve the message
     * itself.
     */
    data class ShowError(@StringRes val errorMessageRes: Int) : UnitPreviewViewCommand()
    data class NavigateToResults(val requestData: UnitResultsRequestData) : UnitPreviewViewCommand()
    data class NavigateToLesson(val requestData: LessonRequestData) : UnitPreviewViewCommand()
    data class NavigateToLeaveDialog(val leaveDialogData: LeaveDialogData) : UnitPreviewViewCommand()
}
