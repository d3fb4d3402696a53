/*
 * Drives one activity-lab screen. On creation it loads the lab for the given request, publishes
 * the loading and counter state, hands the task to the view as a command, and starts measuring
 * spent time. Each timer callback adds its elapsed time to a running total, sends that total as
 * time-on-task, and the same total is later included in the posted progress. Posting progress
 * stops measurement first. On success it rewrites the shared lesson activity list so the current
 * activity is completed and a following blocked one opens, then asks the view to finish. Load and
 * post failures both clear the loading flag and surface an error message.
 */
package com.fennotra.news.view.activityLab.base

import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabProgress
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.lessonLab.preview.ItemStatus
import com.fennotra.news.domain.catalog.lessonLab.preview.LessonActivitiesRepository
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class ActivityLabViewModel(
    private val requestData: ActivityLabRequestData,
    private val lessonLabRepository: LessonLabRepository,
    private val lessonActivitiesRepository: LessonActivitiesRepository,
) : BaseViewModel<ActivityLabViewState, ActivityLabViewCommand>() {

    /**
     * Running sum of every chunk the timer callback reports. It is only ever increased, and it is
     * the value sent both as time-on-task and as timeSpend in posted progress.
     */
    private var totalSpentTimer: Int = 0
    private val taskTimer = SpentTimeCalculator()

    init {
        // Loading starts as soon as the view model is built, so the view receives InitTask without
        // calling anything first.
        fetchLab()
    }

    override fun createInitialState() = ActivityLabViewState()

    private fun fetchLab() {
        viewModelScope.launch {
            updateViewState {
                it.copy(isLoading = true, isLoadingProgressVisible = true)
            }
            lessonLabRepository.fetchLabByType(requestData)
                .onSuccess { taskObject ->
                    updateViewState {
                        // The counter is shown only when the first index is non-zero. For example,
                        // 2 to 5 shows it and 0 to 5 hides it.
                        it.copy(
                            isLoading = false,
                            activityIndexToTotalCount = requestData.activityIndexToTotalCount,
                            shouldShowActivityIndexToTotalCount = requestData.activityIndexToTotalCount.first != 0,
                        )
                    }
                    sendViewCommand(ActivityLabViewCommand.InitTask(taskObject))
                    // Timing begins only after a successful load, so a failed load never starts a
                    // measurement.
                    restartTimer()
                }
                .onFailure(::handleVoxyError)
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        updateViewState {
            it.copy(isLoading = false)
        }
        sendViewCommand(ActivityLabViewCommand.ShowError(error.errorMessageRes))
        // Only errors that carry an underlying cause are recorded; the message is shown either
        // way.
        error.cause?.let { recordException(it) }
    }

    fun onInformationClick() {
        sendViewCommand(ActivityLabViewCommand.NavigateToInstructionsDialog)
    }

    fun onCopyrightClick() {
        sendViewCommand(ActivityLabViewCommand.NavigateToResourceDialog)
    }

    fun onLoadingProgressHidden() {
        updateViewState {
            it.copy(isLoadingProgressVisible = false)
        }
    }

    fun postProgress(commonData: CommonActivityLabData, progressData: ChallengesData) {
        // Measurement is stopped before posting; the posted time is whatever totalSpentTimer holds
        // when the request object is built.
        endTimers()

        viewModelScope.launch {
            updateViewState { state ->
                state.copy(isLoading = true)
            }
            lessonLabRepository.postActivityProgress(
                ActivityLabProgress(
                    idFromService = commonData.serviceId,
                    activityType = commonData.learningSlug,
                    timeSpend = totalSpentTimer,
                    labId = commonData.id,
                    progressId = commonData.progressId,
                    data = progressData,
                )
            )
                .onSuccess {
                    viewModelScope.launch {
                        // marking current activity completed and making the next activity available
                        lessonActivitiesRepository.updateActivities { activities ->
                            var isFurtherItem = false
                            // For example, [current, b AVAILABLE, c BLOCKED, d BLOCKED] becomes
                            // [current COMPLETED, b, c AVAILABLE, d BLOCKED]. Non-blocked
                            // activities in between are skipped without clearing the flag.
                            val markedActivities = activities.map { item ->
                                when {
                                    // mark completed current activity
                                    item is PreviewItem.ActivityItem && item.learningSlug == commonData.learningSlug -> {
                                        // Every item with the same slug matches, and each match
                                        // sets the flag again.
                                        isFurtherItem = true
                                        item.copy(
                                            status = ItemStatus.COMPLETED,
                                            progressId = commonData.progressId
                                        )
                                    }

                                    // mark next blocked activity available
                                    isFurtherItem && item is PreviewItem.ActivityItem -> {
                                        if (item.status == ItemStatus.BLOCKED) {
                                            isFurtherItem = false
                                            val blockedItem = item
                                            blockedItem.copy(
                                                status = ItemStatus.AVAILABLE
                                            )
                                        } else {
                                            item
                                        }
                                    }

                                    else -> {
                                        item
                                    }
                                }
                            }

                            // With no activity items at all, all() returns true and the results
                            // item is unblocked.
                            val isAllActivitiesFinished = markedActivities
                                .filterIsInstance<PreviewItem.ActivityItem>()
                                .all { it.status == ItemStatus.COMPLETED }

                            if (isAllActivitiesFinished) {
                                // unblock the 'results' button
                                markedActivities.map {
                                    // Only ResultsItem entries change; list order and all other
                                    // items are kept.
                                    if (it is PreviewItem.ResultsItem) {
                                        it.copy(status = ItemStatus.AVAILABLE)
                                    } else {
                                        it
                                    }
                                }
                            } else {
                                markedActivities
                            }
                        }
                    }
                    // This command is sent right after the list update is launched, not after it
                    // completes.
                    sendViewCommand(ActivityLabViewCommand.SetActivityResultAndFinish)
                }.onFailure(::handleVoxyError)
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

    /**
     * This only asks for a confirmation dialog; the actual exit happens in onLeaveActivity.
     */
    fun onAttemptToLeave() {
        sendViewCommand(
            ActivityLabViewCommand.NavigateToLeaveActivityDialog(
                LeaveDialogData(R.string.activity)
            )
        )
    }

    fun onLeaveActivity() {
        // Measurement is ended before the view is told to close.
        endTimers()
        sendViewCommand(ActivityLabViewCommand.FinishActivity)
    }

    private fun restartTimer() {
        // Any earlier measurement is ended before a new one begins on the same calculator.
        endTimers()
        taskTimer.beginMeasurement(
            timeout = 60,
            ping = 15,
        ) { spentTime ->
            viewModelScope.launch {
                // Each callback adds its chunk to the total and then sends the whole accumulated
                // total, not just the chunk.
                totalSpentTimer += spentTime.toInt()
                lessonLabRepository.timeSpentOnTask(
                    TimeOnTaskObject(
                        totalSpentTimer,
                        "activity",
                        featureName = "AC",
                    )
                )
            }
        }
    }
}
