/*
 * Keeps a paged list of the user's classes in view state and turns clicks into navigation
 * commands. The init block starts the first page fetch, then collects the repository's classes
 * flow. Each emission is merged into the shown items, and in UPCOMING mode each class gets a timer
 * coroutine that shows and later hides its join button. fetchNextPage only drives the loading and
 * empty flags; the fetched list itself reaches state only through the getClasses flow. The timer
 * jobs are shared state, and every emission cancels them before new ones start.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.model.mergeWithSeparators
import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassItem
import java.time.ZonedDateTime
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * getClassesMode decides whether join button timers run and is passed to merging and to the
 * details command; userLocale is a language tag turned into a Locale for merging.
 */
class MyClassesListViewModel(
    private val cacheManager: CacheManager,
    private val getClassesMode: MyClassesMode,
    private val userLocale: String,
    private val classesRepository: ClassesRepository
) :
        BaseViewModel<MyClassesListViewState, MyClassesListViewCommand>() {
    override fun createInitialState(): MyClassesListViewState = MyClassesListViewState()
    /**
     * Timer coroutines for the current list, one per class in UPCOMING mode; cleared and cancelled
     * on each new emission so no stale timer flips a button.
     */
    private val timerJobsList = mutableListOf<Job>()
    /**
     * The running page fetch, kept so a new call can cancel it; null until the first fetch.
     */
    private var fetchJob: Job? = null

    /**
     * Waits, sets shouldShowJoinButton to true on the item whose classData.id equals classId,
     * waits again, then sets it to false. A delay of zero or less returns at once, so a start time
     * already past shows the button immediately. The init block stores the returned job so it can
     * be cancelled.
     */
    private fun launchJoinButtonStateUpdater(
        millisBeforeShowJoinButton: Long,
        millisBeforeShowHideButton: Long,
        classId: String
    ): Job {
        return viewModelScope.launch {
            // show join button
            delay(millisBeforeShowJoinButton)
            // Only the matching data item is copied; separators and other classes pass through
            // unchanged, and if the id is no longer in the list nothing changes.
            updateViewState {
                copy(
                    classes = classes.map { classItem ->
                        if (classItem is MyClassItem.MyClassDataItem && classItem.classData.id == classId) {
                            classItem.copy(shouldShowJoinButton = true)
                        } else {
                            classItem
                        }
                    }
                )
            }
            // hide join button
            delay(millisBeforeShowHideButton)
            updateViewState {
                copy(
                    classes = classes.map { classItem ->
                        if (classItem is MyClassItem.MyClassDataItem && classItem.classData.id == classId) {
                            classItem.copy(shouldShowJoinButton = false)
                        } else {
                            classItem
                        }
                    }
                )
            }
        }
    }

    fun onClassDetailsClick(classData: MyClassData) {
        sendViewCommand(
            MyClassesListViewCommand.NavigateToClassDetails(
                classData = classData,
                classMode = getClassesMode
            )
        )
    }

    /**
     * The new learner home flag picks which of the two meeting commands is sent; both carry the
     * same url, id and group flag.
     */
    fun onJoinClassClick(joinClassUrl: String, classId: String, isGroup: Boolean) {
        if (cacheManager.isNewLearnerHomeEnabled) {
            sendViewCommand(
                MyClassesListViewCommand.NavigateToClassMeeting(
                    classJoinUrl = joinClassUrl,
                    classId = classId,
                    isGroup = isGroup
                )
            )
        } else {
            sendViewCommand(
                MyClassesListViewCommand.NavigateToClassMeetingFromLegacy(
                    classJoinUrl = joinClassUrl,
                    classId = classId,
                    isGroup = isGroup
                )
            )

        }
    }

    /**
     * The same flag chooses between the two private class destinations.
     */
    fun onBookClassClick() {
        if (cacheManager.isNewLearnerHomeEnabled) {
            sendViewCommand(
                MyClassesListViewCommand.NavigateToPrivateClasses
            )
        } else {
            sendViewCommand(MyClassesListViewCommand.NavigateToPrivateClassesFromLegacyHome)
        }
    }

    /**
     * Runs after the property initializers above it, so timerJobsList and fetchJob already exist
     * when used here.
     */
    init {
        fetchNextPage()

        classesRepository.getClasses()
                .onEach { classesList ->
                    timerJobsList.forEach {
                        it.cancel()
                    }
                    timerJobsList.clear()
                    updateViewState {
                        copy(
                            classes = classes.mergeWithSeparators(
                                newClasses = classesList,
                                classesMode = getClassesMode,
                                locale = Locale.forLanguageTag(userLocale)
                            ),
                            shouldShowNoClassesView = !isLoading && classesList.isEmpty()
                        )
                    }
                    // only running timers if we want to show upcoming classes
                    if (getClassesMode == MyClassesMode.UPCOMING) {
                        // adding items to the timer list that will be cancelled on update list
                        classesList.forEach { classData ->
                            val currentDateInEpochMillis =
                                    ZonedDateTime.now().toInstant().toEpochMilli()
                            // Both notification times must be text that ZonedDateTime.parse
                            // accepts, such as an ISO date-time with offset.
                            val joinButtonStartTimeEpochMillis =
                                    ZonedDateTime.parse(classData.classJoinNotificationStartTime)
                                            .toInstant()
                                            .toEpochMilli()
                            val joinButtonEndTimeEpochMillis =
                                    ZonedDateTime.parse(classData.classJoinNotificationEndTime)
                                            .toInstant()
                                            .toEpochMilli()
                            val millisBeforeShowingJoinButton =
                                    joinButtonStartTimeEpochMillis - currentDateInEpochMillis
                            // Measured from the later of start and now, so it counts time after
                            // the button appears. Example: now 6000, start 5000, end 9000 gives a
                            // show delay of -1000, shown at once, and a hide delay of 3000; with
                            // now 1000 the delays are 4000 and 4000.
                            val millisBeforeHidingJoinButton =
                                    joinButtonEndTimeEpochMillis - maxOf(joinButtonStartTimeEpochMillis, currentDateInEpochMillis)
                            timerJobsList.add(
                                    launchJoinButtonStateUpdater(
                                            millisBeforeShowJoinButton = millisBeforeShowingJoinButton,
                                            millisBeforeShowHideButton = millisBeforeHidingJoinButton,
                                            classId = classData.id
                                    )
                            )
                        }
                    }
                }
                .launchIn(viewModelScope)
    }

    /**
     * Starts loading the next page; each call cancels any fetch still running, so only the newest
     * one clears the loading flag on success.
     */
    fun fetchNextPage() {
        // launching a new job and canceling the previous one
        fetchJob?.cancel()
        // Inside copy, isLoading and classes are the receiver's old values, so the empty flag here
        // uses the loading state from before this update.
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // show loading indicator
            updateViewState {
                copy(
                    isLoading = true,
                    shouldShowNoClassesView = !isLoading && classes.isEmpty()
                )
            }

            // Fetching the next page of classes
            classesRepository.fetchNextPage()
                    .onSuccess {
                        // A cancelled fetch returns without touching state, leaving the loading
                        // flag to the fetch that replaced it.
                        if (!isActive) return@launch
                        // hide loading indicator
                        updateViewState {
                            copy(
                                isLoading = false
                            )
                        }
                        // A separate update so that isLoading is already false here; inside the
                        // copy above it would still read the old true value, and the empty view
                        // would stay hidden.
                        updateViewState {
                            copy(
                                shouldShowNoClassesView = !isLoading && classes.isEmpty()
                            )
                        }
                    }
                    .onFailure { error ->
                        // hide loading indicator
                        updateViewState {
                            copy(
                                isLoading = false
                            )
                        }
                        updateViewState {
                            copy(
                                shouldShowNoClassesView = !isLoading && classes.isEmpty()
                            )
                        }
                        // Cancellation carried as the error's cause is not reported, though the
                        // loading flag was already cleared above.
                        if (error.cause is CancellationException) return@onFailure

                        handleVoxyError(error)
                    }
        }
    }

    /**
     * Sends the error's message resource as a command and records its cause, if there is one.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(MyClassesListViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }
}
