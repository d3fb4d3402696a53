/*
 * Loads the lesson's progress once, when the view model is created, and turns it into the results
 * view state. It then maps user actions to view commands. The next learning object path from that
 * load is kept in a field, so a later next-click can choose between navigating on directly and
 * finishing with an activity result. A failed load clears the loading flag and sends an error
 * command.
 */
package com.fennotra.news.view.lessonLab.results

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.BreadcrumbNavDestination
import com.fennotra.news.domain.catalog.LearningObjectType
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.getLearningObjectType
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class ResultsViewModel(
    private val requestData: LessonResultsRequestData,
    private val lessonLabRepository: LessonLabRepository,
) : BaseViewModel<ResultsViewState, ResultsViewCommand>() {

    /**
     * Set only after a successful fetch, so it stays null before that and after a failure.
     */
    private var nextLearningObjectPath: String? = null

    init {
        viewModelScope.launch {
            updateViewState { it.copy(isLoading = true) }
            val result = lessonLabRepository.fetchLessonProgress(requestData.learningObjectPath)
            result.getOrNull()?.let {
                nextLearningObjectPath = it.nextLearningObjectPath
                val nextLearningObjectType = getLearningObjectType(it.nextLearningObjectPath)
                // Label of the "next" button depends on where the learner goes after these results
                val nextButtonTextRes = when {
                    // The order of the branches matters: an upcoming achievement test overrides
                    // the finished-unit label.
                    nextLearningObjectType == LearningObjectType.ACHIEVEMENT_TEST ->
                        R.string.achievement_test
                    // For example, 5 of 5 lessons done gives unit_results, while 0 of 0 is not
                    // treated as a finished unit and falls through.
                    it.totalLessons == it.lessonsCompleted && it.totalLessons != 0 -> R.string.unit_results
                    nextLearningObjectType == LearningObjectType.LESSON || nextLearningObjectType == LearningObjectType.UNIT_RESULTS -> R.string.next_lesson
                    else -> R.string.go_to_catalog
                }
                updateViewState { state ->
                    state.copy(
                        isLoading = false,
                        completedActivities = it.completedActivities,
                        lessonsCompleted = it.lessonsCompleted,
                        totalLessons = it.totalLessons,
                        shouldShowLessonsCompleted = it.totalLessons > 1,
                        nextButtonTextRes = nextButtonTextRes,
                        breadcrumbs = requestData.breadcrumbs + Breadcrumb(R.string.lesson_results, isClickable = false)
                    )
                }
            }
            // A failure clears the loading flag and sends an error command.
            result.failureOrNull()?.let {
                updateViewState { state -> state.copy(isLoading = false) }
                handleVoxyError(it)
            }
        }
    }

    override fun createInitialState() = ResultsViewState()

    /**
     * Lessons and achievement tests are opened directly. Any other type, UNIT_RESULTS included,
     * hands the path back through the activity result.
     */
    fun onNextClicked() = when (getLearningObjectType(nextLearningObjectPath)) {
        LearningObjectType.LESSON, LearningObjectType.ACHIEVEMENT_TEST ->
            sendViewCommand(ResultsViewCommand.NavigateToNextLesson(nextLearningObjectPath))
        else -> sendViewCommand(ResultsViewCommand.SetActivityResultAndFinish(nextLearningObjectPath))
    }

    fun onAttemptToLeave() =
        sendViewCommand(ResultsViewCommand.NavigateToLeaveDialog(LeaveDialogData(R.string.lesson_simple)))

    fun onBreadcrumbClick(breadcrumb: Breadcrumb) {
        when (breadcrumb.navDestination) {
            BreadcrumbNavDestination.COURSE -> sendViewCommand(ResultsViewCommand.NavigateBackToCourse)
            BreadcrumbNavDestination.UNIT -> sendViewCommand(ResultsViewCommand.NavigateBackToUnit)
            BreadcrumbNavDestination.LESSON -> sendViewCommand(ResultsViewCommand.NavigateBackToLesson)
            else -> Unit
        }
    }

    fun onLeaveLesson() = sendViewCommand(ResultsViewCommand.NavigateToCatalog)

    /**
     * Shows the error's message resource, then records the underlying cause when there is one.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ResultsViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }
}
