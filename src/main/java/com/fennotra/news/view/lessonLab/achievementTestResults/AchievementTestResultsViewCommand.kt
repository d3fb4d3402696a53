/*
 * Lists the one-shot commands the results screen's logic sends to its view: back-navigation
 * targets, the leave dialog, finishing with a result, showing an error and opening the next
 * lesson. As a sealed class, a when over it can be checked for all cases.
 */
package com.fennotra.news.view.lessonLab.achievementTestResults

import androidx.annotation.StringRes
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class AchievementTestResultsViewCommand : ViewCommand {
    object NavigateBackToCourse : AchievementTestResultsViewCommand()
    object NavigateBackToUnit : AchievementTestResultsViewCommand()
    object NavigateBackToAchievementTest : AchievementTestResultsViewCommand()
    object NavigateToCatalog : AchievementTestResultsViewCommand()
    data class NavigateToLeaveDialog(val leaveDialogData: LeaveDialogData) : AchievementTestResultsViewCommand()
    /**
     * The path is nullable, so the receiver must handle a missing next object.
     */
    data class SetActivityResultAndFinish(val nextLearningObjectPath: String?) : AchievementTestResultsViewCommand()
    /**
     * This holds a string resource id, not text; the view resolves it.
     */
    data class ShowError(@StringRes val errorMessageRes: Int) : AchievementTestResultsViewCommand()
    data class NavigateToNextLesson(val nextLearningObjectPath: String?) : AchievementTestResultsViewCommand()
}
