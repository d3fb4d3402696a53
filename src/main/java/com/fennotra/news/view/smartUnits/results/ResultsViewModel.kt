/*
 * Loads a unit's progress once, at construction, and turns it into view state, picking the next
 * button's label from the type of the next learning object. The fetched path is kept in a field so
 * that onNextClicked later routes by that same type. Lessons and achievement tests open directly,
 * and anything else finishes the screen with the path as its result. The other handlers map leave
 * and breadcrumb taps to view commands, and a failed fetch becomes an error command.
 */
package com.fennotra.news.view.smartUnits.results

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.BreadcrumbNavDestination
import com.fennotra.news.domain.catalog.LearningObjectType
import com.fennotra.news.domain.catalog.getLearningObjectType
import com.fennotra.news.domain.catalog.smartUnits.UnitRepository
import com.fennotra.news.domain.catalog.smartUnits.results.UnitResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class ResultsViewModel(
    private val requestData: UnitResultsRequestData,
    private val unitRepository: UnitRepository,
) : BaseViewModel<ResultsViewState, ResultsViewCommand>() {

    /**
     * Stays null until a fetch succeeds, so a tap on next before then routes by
     * getLearningObjectType(null).
     */
    private var nextLearningObjectPath: String? = null

    init {
        loadResults()
    }

    override fun createInitialState(): ResultsViewState =
        ResultsViewState()

    private fun loadResults() {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            val result = unitRepository
                .fetchUnitProgress(requestData.learningObjectPath)
            result.getOrNull()?.let { data ->
                nextLearningObjectPath = data.nextLearningObjectPath

                val nextType = getLearningObjectType(data.nextLearningObjectPath)

                // Branch order matters: an achievement test as next wins even when all units are
                // done. With 5 of 5 completed and a lesson next, the label is course_results, not
                // next_lesson.
                val nextButtonText = when {
                    nextType == LearningObjectType.ACHIEVEMENT_TEST -> R.string.start_achievement_test
                    data.totalUnits == data.completedUnits -> R.string.course_results
                    nextType == LearningObjectType.LESSON || nextType == LearningObjectType.COURSE_RESULTS -> R.string.next_lesson
                    else -> R.string.go_to_catalog
                }

                updateViewState {
                    copy(
                        isLoading = false,
                        skills = data.skills,
                        unitsCompleted = data.completedUnits,
                        totalUnits = data.totalUnits,
                        averageScore = data.averageScore,
                        nextButtonTextRes = nextButtonText,
                        breadcrumbs = requestData.breadcrumbs + Breadcrumb(
                            titleRes = R.string.unit_results,
                            isClickable = false,
                        )
                    )
                }
            }
            // Only the success branch clears isLoading, so after a failure the state keeps
            // isLoading true while the error command is sent.
            result.failureOrNull()?.let(::handleVoxyError)
        }
    }

    fun onNextClicked() {
        // Routing differs from labelling: a COURSE_RESULTS path shows next_lesson as its label but
        // falls to the else branch and finishes with the path.
        when (getLearningObjectType(nextLearningObjectPath)) {
            LearningObjectType.LESSON, LearningObjectType.ACHIEVEMENT_TEST -> sendViewCommand(ResultsViewCommand.NavigateToNextLesson(
                nextLearningObjectPath = nextLearningObjectPath)
            )
            else -> sendViewCommand(
                ResultsViewCommand.SetActivityResultAndFinish(
                    nextLearningObjectPath = nextLearningObjectPath
                )
            )
        }
    }

    fun onAttemptToLeave() {
        sendViewCommand(ResultsViewCommand.NavigateToLeaveDialog(
            LeaveDialogData(featureToLeaveRes = R.string.unit))
        )
    }

    fun onLeaveUnit() {
        sendViewCommand(ResultsViewCommand.NavigateToCatalog)
    }

    fun onBreadcrumbClick(breadcrumb: Breadcrumb) {
        when (breadcrumb.navDestination) {
            BreadcrumbNavDestination.COURSE -> {
                sendViewCommand(ResultsViewCommand.NavigateBackToCourse)
            }
            BreadcrumbNavDestination.UNIT -> {
                sendViewCommand(ResultsViewCommand.NavigateBackToUnit)
            }
            else -> return
        }
    }

    private fun handleVoxyError(voxyError: VoxyError) {
        sendViewCommand(ResultsViewCommand.ShowError(voxyError.errorMessageRes))
        // The underlying cause is recorded only when the error carries one.
        voxyError.cause?.let(::recordException)
    }
}
