/*
 * Drives the achievement test results screen. On creation it loads the test's progress for the
 * request's learning object path. It fills the view state with scores, skills, breadcrumbs and a
 * next-button label, and keeps the next path for later. User actions become view commands, and the
 * Next action's command depends on the type derived from the stored path.
 */
package com.fennotra.news.view.lessonLab.achievementTestResults

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.BreadcrumbNavDestination
import com.fennotra.news.domain.catalog.LearningObjectType
import com.fennotra.news.domain.catalog.getLearningObjectType
import com.fennotra.news.domain.catalog.lessonLab.results.LessonResultsRequestData
import com.fennotra.news.domain.catalog.smartUnits.UnitRepository
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class AchievementTestResultsViewModel(
  private val requestData: LessonResultsRequestData,
  private val unitRepository: UnitRepository,
) : BaseViewModel<AchievementTestResultsViewState, AchievementTestResultsViewCommand>() {
  /**
   * Set only after a successful fetch. Until then it is null, and onNextClicked sends a command
   * carrying null.
   */
  private var nextLearningObjectPath: String? = null

  init {
    viewModelScope.launch {
      updateViewState { it.copy(isLoading = true) }
      val achievementTestProgress = unitRepository.fetchAchievementTestProgress(requestData.learningObjectPath)
      achievementTestProgress.getOrNull()?.let { achievementTestProgress ->
        nextLearningObjectPath = achievementTestProgress.nextLearningObjectPath

        // Lessons and course results get the next lesson label, unit results get the unit results
        // label, and any other type gets the catalog label.
        val nextButtonTextRes = when (getLearningObjectType(achievementTestProgress.nextLearningObjectPath)) {
          LearningObjectType.LESSON, LearningObjectType.COURSE_RESULTS -> R.string.next_lesson
          LearningObjectType.UNIT_RESULTS -> R.string.unit_results
          else -> R.string.go_to_catalog
        }

        updateViewState {
          it.copy(
            isLoading = false,
            quantitativeResults = achievementTestProgress.quantitativeResults,
            skills = achievementTestProgress.skills,
            nextButtonTextRes = nextButtonTextRes,
            breadcrumbs = requestData.breadcrumbs.toMutableList().apply {
              // The copied trail ends with a crumb for this screen whose destination is NONE, so
              // clicking it falls to the else branch of onBreadcrumbClick and sends nothing.
              add(
                Breadcrumb(
                  R.string.achievement_test_results,
                  BreadcrumbNavDestination.NONE,
                  false
                )
              )
            },
            averageScoreData = achievementTestProgress.averageScoreData,
          )
        }
      }

      // The failure branch turns loading off before reporting, so the loading state does not stay
      // on behind the error.
      achievementTestProgress.failureOrNull()?.let { error ->
        updateViewState { it.copy(isLoading = false) }
        handleVoxyError(error)
      }
    }
  }

  override fun createInitialState() = AchievementTestResultsViewState()

  fun onNextClicked() {
    // Lesson and achievement test paths are sent as NavigateToNextLesson. Every other type,
    // including null, goes out through SetActivityResultAndFinish with the same path.
    when (getLearningObjectType(nextLearningObjectPath)) {
      LearningObjectType.LESSON, LearningObjectType.ACHIEVEMENT_TEST -> {
        sendViewCommand(
          AchievementTestResultsViewCommand
            .NavigateToNextLesson(nextLearningObjectPath)
        )
      }
      else -> {
        sendViewCommand(
          AchievementTestResultsViewCommand
            .SetActivityResultAndFinish(nextLearningObjectPath)
        )
      }
    }
  }

  fun onAttemptToLeave() {
    sendViewCommand(
      AchievementTestResultsViewCommand
        .NavigateToLeaveDialog(LeaveDialogData(R.string.achievement_test))
    )
  }

  fun onLeaveUnit() {
    sendViewCommand(AchievementTestResultsViewCommand.NavigateToCatalog)
  }

  fun onBreadcrumbClick(breadcrumb: Breadcrumb) {
    // The when yields a command or null, and the safe call sends only non-null commands, so
    // unmapped destinations do nothing.
    when (breadcrumb.navDestination) {
      BreadcrumbNavDestination.COURSE -> AchievementTestResultsViewCommand.NavigateBackToCourse
      BreadcrumbNavDestination.UNIT -> AchievementTestResultsViewCommand.NavigateBackToUnit
      BreadcrumbNavDestination.ACHIEVEMENT_TEST -> AchievementTestResultsViewCommand.NavigateBackToAchievementTest
      else -> null
    }?.run(::sendViewCommand)
  }

  private fun handleVoxyError(error: VoxyError) {
    sendViewCommand(AchievementTestResultsViewCommand.ShowError(error.errorMessageRes))
    // The message resource is shown in every case, but only a non-null cause is recorded.
    error.cause?.let(::recordException)
  }
}
