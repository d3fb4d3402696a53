/*
 * Loads a picture hunt lab once on creation, sends its background image and keywords to the view,
 * and tracks keyword progress as a percentage split evenly across the hunt steps. After a
 * successful load, a timer reports the accumulated time on task through the lab repository.
 * postProgress stops that timer, posts the results, and updates the shared activity list so the
 * next activity can open. Screen state changes go through updateViewState, one-shot actions go
 * through sendViewCommand, and a failed fetch or post ends in a fatal error command.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgress
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.FirstStepData
import com.fennotra.news.domain.catalog.lessonLab.preview.ItemStatus
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonActivitiesRepository
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class PictureHuntViewModel(
    private val requestData: ActivityLabRequestData,
    private val lessonLabRepository: LessonLabRepository,
    private val lessonActivitiesRepository: LessonActivitiesRepository
) : BaseViewModel<PictureHuntViewState, PictureHuntViewCommand>() {
    private val taskTimer = SpentTimeCalculator()
    /**
     * Running sum of every value the timer callback delivers; each report sends this total, not
     * the latest increment.
     */
    private var totalSpentTimer = 0
    private var labData: ActivityLabData.PictureHuntData? = null
    private var totalKeywords: Int =  0
    /**
     * Share of 100 given to each step; set only after the lab loads.
     */
    private var stepPercent: Float = 0f

    init {
        fetchLab()
    }

    override fun createInitialState(): PictureHuntViewState = PictureHuntViewState()

    private fun fetchLab() {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true, isProgressVisible = true) }
            lessonLabRepository.fetchLabByType(requestData)
                .onSuccess {
                    labData = it as ActivityLabData.PictureHuntData
                    totalKeywords = it.keywords.size
                    // The step when below has exactly two branches, FIRST and SECOND, so this
                    // comes to 100 / 2 = 50.
                    stepPercent = 100 / PictureHuntStep.entries.size.toFloat()
                    updateViewState { copy(
                        isLoading = false,
                        activityIndexToTotalCount = requestData.activityIndexToTotalCount,
                        hasPreviousActivity = requestData.activityIndexToTotalCount.first != 0
                    ) }
                    sendViewCommand(PictureHuntViewCommand.InitTask(
                        FirstStepData(
                            imageUrl = it.commonData.backgroundImageUrl,
                            keywords = it.keywords
                        )
                    ))

                    // The timer starts only after a successful load, so a failed fetch never
                    // reports time.
                    restartTimer()
                }
                .onFailure { handleVoxyError(it) }
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(PictureHuntViewCommand.ShowFatalError(errorMessageRes = error.errorMessageRes))
        // The cause is recorded only when the error carries one.
        error.cause?.let { recordException(it) }
    }

    fun onInformationClick() {
        sendViewCommand(PictureHuntViewCommand.NavigateToInstructionsDialog)
    }

    fun onCopyrightClick() {
        // No command is sent before the lab loads or when it has no resource data.
        val resourceData = labData?.commonData?.resourceDialogData
        resourceData?.let {
            sendViewCommand(PictureHuntViewCommand.NavigateToResourceDialog(it))
        }
    }

    fun onLoadingProgressHidden() {
        updateViewState { copy(isProgressVisible = false) }
    }

    fun postProgress(progressData: ChallengesData) {
        // Measurement stops before posting, so the total sent below is fixed at submit time.
        endTimers()
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            // Without loaded lab data, nothing is posted and no command is sent.
            val data = labData ?: return@launch
            lessonLabRepository.postActivityProgress(
                progress = ActivityLabProgress(
                    data = progressData,
                    idFromService = data.commonData.serviceId,
                    activityType = data.commonData.learningSlug,
                    timeSpend = totalSpentTimer,
                    labId = data.commonData.id,
                    progressId = data.commonData.progressId
                )
            ).onSuccess {
                // The list update runs in its own coroutine, so the finish command below is sent
                // without waiting for it.
                viewModelScope.launch {
                    // Mark this activity completed and unblock the next blocked one;
                    // once every activity is completed, the results become available.
                    lessonActivitiesRepository.updateActivities { items ->
                        var currentAvailable = false
                        // After the matching activity is marked completed, only the first BLOCKED
                        // activity that follows it is opened; non-blocked items in between leave
                        // the flag set. For example, [this, Y(AVAILABLE), Z(BLOCKED), W(BLOCKED)]
                        // becomes [this(COMPLETED), Y, Z(AVAILABLE), W(BLOCKED)].
                        val updatedItems = items.map {
                            when (it) {
                                is PreviewItem.ActivityItem -> {
                                    if (it.learningSlug == data.commonData.learningSlug) {
                                        currentAvailable = true
                                        it.copy(progressId = data.commonData.progressId, status = ItemStatus.COMPLETED)
                                    } else if (currentAvailable && it.status == ItemStatus.BLOCKED) {
                                        currentAvailable = false
                                        it.copy(status = ItemStatus.AVAILABLE)
                                    } else
                                        it
                                }
                                else -> it
                            }
                        }
                        // The results item stays untouched while any activity item is not yet
                        // completed.
                        if (updatedItems.filterIsInstance<PreviewItem.ActivityItem>().any { it.status != ItemStatus.COMPLETED})
                            updatedItems
                        else
                            updatedItems.map { if (it is PreviewItem.ResultsItem) { it.copy(status = ItemStatus.AVAILABLE)} else it }
                    }
                }
                sendViewCommand(PictureHuntViewCommand.SetActivityResultAndFinish)
            }.onFailure {
                handleVoxyError(it)
            }
        }
    }

    private fun endTimers() {
        taskTimer.endMeasurement()
    }

    fun onPaused() {
        taskTimer.onPause()
    }

    fun onResumed() {
        taskTimer.onResume()
    }

    fun onKeywordFound(step: PictureHuntStep) {
        // totalKeywords is both a multiplier and a divisor below, and it stays 0 until the lab
        // loads, so keyword events before then are ignored.
        if (totalKeywords == 0) return
        val currentPercent = viewState.value.progressPercent
        // The current percent is turned back into a count of keywords found in this step, one is
        // added, and the count is turned into a percent again. With stepPercent 50 and 4 keywords,
        // FIRST at 25 gives 25/50*4+1 = 3, so 3/4*50 = 37.5. SECOND at 62.5 gives 12.5/50*4+1 = 2,
        // so 50 + 2/4*50 = 75.
        val currentStepPercent =  when(step) {
            PictureHuntStep.FIRST -> currentPercent / stepPercent
            PictureHuntStep.SECOND -> (currentPercent - stepPercent) / stepPercent
        } * totalKeywords + 1
        val newPercent = when(step) {
            PictureHuntStep.FIRST -> (currentStepPercent/totalKeywords) * stepPercent
            PictureHuntStep.SECOND -> stepPercent + (currentStepPercent/totalKeywords) * stepPercent
        }
        updateViewState { copy(progressPercent = newPercent) }
    }

    fun onAttemptToLeave() {
        sendViewCommand(PictureHuntViewCommand.NavigateToLeaveActivityDialog(LeaveDialogData(R.string.activity)))
    }

    /**
     * Leaving stops the timer but posts no progress.
     */
    fun onLeaveActivity() {
        endTimers()
        sendViewCommand(PictureHuntViewCommand.FinishActivity)
    }

    fun onAudioError() {
        sendViewCommand(PictureHuntViewCommand.ShowError(R.string.error_message_prepare_audio))
    }

    private fun restartTimer() {
        // Any running measurement is ended before a new one begins.
        endTimers()
        taskTimer.beginMeasurement(
            timeout = 60L,
            ping = 15L
        ) {
            // Each callback adds its value to the total and sends a report in a new coroutine.
            viewModelScope.launch {
                totalSpentTimer += it.toInt()
                lessonLabRepository.timeSpentOnTask(
                    TimeOnTaskObject(
                        timeSpentInSeconds = totalSpentTimer,
                        verboseName = "activity",
                        featureName = "AC"
                    )
                )
            }
        }
    }

    /**
     * This is the same lookup as onCopyrightClick, and it returns null until the lab has loaded.
     */
    fun getResourceData(): ResourceDialogData? {
        return labData?.commonData?.resourceDialogData
    }
}
