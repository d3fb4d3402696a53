/*
 * Lists every one-shot command the lesson preview screen can receive through the base ViewCommand
 * type: show an error, open activity, results, content overview or dialogs, go back to unit,
 * course or catalog, or finish with a result. Being sealed, a `when` over it can be exhaustive
 * without an else branch.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.lessonLab.LessonUnavailableData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewRequestData
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.ViewCommand

sealed class LessonPreviewViewCommand : ViewCommand {
    /**
     * The error is carried as an Int, not as ready-made text.
     */
    data class ShowError(val errorMessageRes: Int) : LessonPreviewViewCommand()
    data class NavigateToActivity(
        val requestData: ActivityLabRequestData,
        val title: String,
        val ancestorsIds: List<String>,
    ) : LessonPreviewViewCommand()

    data class NavigateToResults(val resultsData: LessonResultsRequestData) :
        LessonPreviewViewCommand()

    data class NavigateToAchievementTestResults(val resultsData: LessonResultsRequestData) :
        LessonPreviewViewCommand()

    data class NavigateToContentOverview(val requestData: ContentOverviewRequestData) :
        LessonPreviewViewCommand()

    data class NavigateToLeaveDialog(val leaveDialogData: LeaveDialogData) :
        LessonPreviewViewCommand()

    /**
     * The path is nullable, so the receiver must handle a finish with no next path.
     */
    data class SetActivityResultAndFinish(val nextLearningObjectPath: String?) :
        LessonPreviewViewCommand()

    /**
     * These commands carry no data, so each is one shared singleton instance.
     */
    object NavigateBackToUnit : LessonPreviewViewCommand()
    object NavigateBackToCourse : LessonPreviewViewCommand()
    object NavigateToCatalog : LessonPreviewViewCommand()
    data class NavigateToUnavailableDialog(val data: LessonUnavailableData) :
        LessonPreviewViewCommand()


}
