/*
 * Loads a finished course's results once, when the view model is created, and shows them through
 * ResultsViewState while turning user actions into ResultsViewCommand events. The init coroutine
 * fetches progress for requestData.learningObjectPath, keeps the next object's path in a field and
 * fills the state. Later clicks on the next button read that field to choose between opening the
 * next course and opening the catalog. A failed fetch sends ShowError and records the cause
 * instead of updating the state.
 */
package com.fennotra.news.view.smartCourses.results

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.BreadcrumbNavDestination
import com.fennotra.news.domain.catalog.LearningObjectType
import com.fennotra.news.domain.catalog.getLearningObjectType
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRepository
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsRequestData
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class ResultsViewModel(
    private val requestData: CourseResultsRequestData,
    private val courseRepository: CourseRepository
) : BaseViewModel<ResultsViewState, ResultsViewCommand>() {

    /**
     * This is set only when the fetch succeeds. A click on the next button before then passes null
     * to getLearningObjectType.
     */
    private var nextLearningObjectPath: String? = null

    override fun createInitialState(): ResultsViewState {
        return ResultsViewState()
    }

    init {
        viewModelScope.launch {
            // Loading is switched on before the suspend call so the screen shows progress while
            // the fetch runs.
            updateViewState { copy(isLoading = true) }

            // The success branch and the failure branch below both inspect this same result.
            val result = courseRepository.fetchCourseProgress(requestData.learningObjectPath)
            result.getOrNull()?.let { results ->
                nextLearningObjectPath = results.nextLearningObjectPath
                // Anything other than a course as the next object sends the user to the catalog
                val isNextCatalog = when (getLearningObjectType(results.nextLearningObjectPath)) {
                    // This uses the same type check as onNextClicked, so the button label matches
                    // the navigation that a click triggers.
                    LearningObjectType.COURSE -> R.string.next_course
                    else -> R.string.go_to_catalog
                }
                updateViewState {
                    // The breadcrumbs are the trail passed in plus one non-clickable results
                    // crumb, so a two-item trail becomes three items.
                    copy(
                        isLoading = false,
                        completedAt = results.completedAt,
                        quantitativeResults = results.quantitativeResults,
                        bestSkill = results.bestSkill,
                        worstSkill = results.worstSkill,
                        skills = results.skills,
                        nextButtonTextRes = isNextCatalog,
                        breadcrumbs = requestData.breadcrumbs + Breadcrumb(
                            R.string.course_results,
                            isClickable = false
                        )
                    )

                }
            }
            // A failure leaves the state as the loading update set it and reports the error
            // through handleVoxyError.
            result.failureOrNull()?.let { handleVoxyError(it) }
        }
    }

    /**
     * The choice is made on the stored path at click time, not on the label. A COURSE opens that
     * path and any other type opens the catalog.
     */
    fun onNextClicked() {
        when (getLearningObjectType(nextLearningObjectPath)) {
            LearningObjectType.COURSE -> sendViewCommand(
                ResultsViewCommand.NavigateToNextCourse(
                    nextLearningObjectPath
                )
            )

            else -> sendViewCommand(ResultsViewCommand.NavigateToCatalog)
        }
    }

    /**
     * Only the cause is recorded. An exception with a null cause is dropped without being
     * recorded.
     */
    fun onSetBlurredImageError(error: Exception) {
        error.cause?.let {
            recordException(it)
        }
    }

    /**
     * Only the COURSE destination reacts, by navigating back. Every other destination is ignored.
     */
    fun onBreadcrumbClick(breadcrumb: Breadcrumb) {
        when (breadcrumb.navDestination) {
            BreadcrumbNavDestination.COURSE -> sendViewCommand(ResultsViewCommand.NavigateBack)
            else -> {}
        }
    }

    /**
     * This only asks for the confirmation dialog, labelled with the course string. Actual leaving
     * happens in onLeaveCourse.
     */
    fun onAttemptToLeave() {
        sendViewCommand(
            ResultsViewCommand.NavigateToLeaveDialog(
                LeaveDialogData(
                    R.string.course
                )
            )
        )
    }

    /**
     * Leaving sends the same catalog command that onNextClicked uses for a next object that is not
     * a course.
     */
    fun onLeaveCourse() {
        sendViewCommand(ResultsViewCommand.NavigateToCatalog)
    }

    /**
     * Shows the error's message resource and then records its cause, if there is one.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ResultsViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let(::recordException)
    }
}
