/*
 * Drives a screen of upcoming private classes. On creation it refreshes the learner's credit
 * count, requests the next page of classes and observes the class list from ClassesRepository. For
 * each class in an emitted list it starts two coroutines on viewModelScope. One shows and later
 * hides the join banner in the view state, and the other sends a command to open the join dialog
 * at the scheduled start. Whichever timer fires last sets currentClass, which onJoinClassClick
 * reads. A new emission cancels all running timers before starting new ones.
 */
package com.fennotra.news.view.classes.privateClasses

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.joinClassDialog.JoinClassDialogData
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.utils.toHoursMinutes
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PrivateClassesViewModel constructor(
    internal val cacheManager: CacheManager,
    private val classesRepository: ClassesRepository,
    private val userRepository: UserRepository,
) : BaseViewModel<PrivateClassesViewState, PrivateClassesViewCommand>() {

    /**
     * Holds every banner and dialog timer for the latest class list, so the next emission can
     * cancel them all.
     */
    private val timerJobsList = mutableListOf<Job>()
    /**
     * The class most recently reached by a timer; it stays the default MyClassData until one
     * fires.
     */
    internal var currentClass: MyClassData = MyClassData()

    override fun createInitialState(): PrivateClassesViewState {
        return PrivateClassesViewState()
    }

    init {
        requestAvailableCredits()
        fetchUpcomingClasses()
        classesRepository.getClasses().onEach { classes ->
            timerJobsList.forEach { it.cancel() }
            timerJobsList.clear()

            for (classData in classes) {
                val now = ZonedDateTime.now().toInstant().toEpochMilli()

                val delayForBannerStartTime =
                    ZonedDateTime.parse(classData.classJoinNotificationStartTime)
                        .toInstant().toEpochMilli()

                val delayForBannerEndTime = ZonedDateTime.parse(classData.classJoinNotificationEndTime)
                    .toInstant().toEpochMilli()
                // Both delays are measured from the same now; for example, a window from now+5000
                // to now+65000 gives 5000 and 65000.
                val runnableBanner = launchJoinClassBannerStateUpdater(
                    millisToShowBanner = delayForBannerStartTime - now,
                    millisToHideBanner = delayForBannerEndTime - now,
                    myClassData = classData
                )

                timerJobsList.add(runnableBanner)

                val delayForDialogOpening =
                    ZonedDateTime.parse(classData.scheduledStartTime)
                        .toInstant().toEpochMilli()

                val runnableDialog =
                    launchJoinClassDialogStateUpdater(
                        delayForDialog = delayForDialogOpening - now,
                        myClassData = classData
                    )
                timerJobsList.add(runnableDialog)
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchUpcomingClasses() {
        viewModelScope.launch(Dispatchers.IO) {
            // A failure whose cause is a CancellationException is dropped without being recorded;
            // any other failure goes to handleVoxyError.
            classesRepository.fetchNextPage().failureOrNull()?.let {
                if (it.cause is CancellationException) {
                    return@let
                } else {
                    handleVoxyError(it)
                }
            }
        }
    }

    private fun launchJoinClassBannerStateUpdater(
        millisToShowBanner: Long,
        millisToHideBanner: Long,
        myClassData: MyClassData
    ): Job {
        return viewModelScope.launch {
            // A negative delay returns at once, as for a banner window that has already opened, so
            // the banner shows immediately.
            delay(millisToShowBanner)
            currentClass = myClassData
            updateViewState { state ->
                val hasClassStarted = state.hasClassStarted
                val teacherName = myClassData.teacherName
                val time = ZonedDateTime.parse(currentClass.scheduledStartTime)
                state.copy(
                    shouldShowJoinClassBanner = true,
                    classStartTime = time.toHoursMinutes(cacheManager.user.timezone),
                    teacherName = teacherName,
                    hasClassStarted = hasClassStarted
                )
            }
            // Waits out the rest of the window. With show 5000 and hide 65000 it waits 60000. If
            // the window opened 2000 ms ago (show -2000, hide 58000), the show delay counts as 0
            // and it waits 58000.
            delay(millisToHideBanner - millisToShowBanner.coerceAtLeast(0L))
            updateViewState { state ->
                state.copy(shouldShowJoinClassBanner = false)
            }
        }
    }

    private fun launchJoinClassDialogStateUpdater(
        delayForDialog: Long,
        myClassData: MyClassData
    ): Job {
        return viewModelScope.launch {
            // Fires at scheduledStartTime, so a class already past its start opens the dialog as
            // soon as the list is emitted.
            delay(delayForDialog)
            currentClass = myClassData

            val teacherName = currentClass.teacherName
            val time = ZonedDateTime.parse(currentClass.scheduledStartTime)
            val scheduledTime = time.toHoursMinutes(cacheManager.user.timezone)
            val classId = currentClass.id
            val joinMeetingUrl = currentClass.joinMeetingUrl
            val teacherImage = currentClass.teacherImageUrl
            val isClassGroupClassType = currentClass.classType == MyClassesType.GROUP
            val data = JoinClassDialogData(
                teacherImage, teacherName, scheduledTime, classId, joinMeetingUrl,
                isClassGroupClassType
            )
            sendViewCommand(PrivateClassesViewCommand.NavigateToJoinDialog(data))
        }
    }

    /**
     * The cache flag picks which of the two navigation commands is sent; both carry the URL, id
     * and group flag of currentClass.
     */
    fun onJoinClassClick() {
        if (cacheManager.isNewLearnerHomeEnabled) {
            sendViewCommand(
                PrivateClassesViewCommand.NavigateToMeetingActivity(
                    classJoinUrl = currentClass.joinMeetingUrl,
                    classId = currentClass.id,
                    isGroup = currentClass.classType == MyClassesType.GROUP
                )
            )
        } else {
            sendViewCommand(
                PrivateClassesViewCommand.NavigateToMeetingActivityFromLegacy(
                    classJoinUrl = currentClass.joinMeetingUrl,
                    classId = currentClass.id,
                    isGroup = currentClass.classType == MyClassesType.GROUP
                )
            )
        }
    }

    /**
     * Runs on the IO dispatcher and is also called from init.
     */
    fun requestAvailableCredits() {
        viewModelScope.launch(Dispatchers.IO) {
            // The credits shown come from the cached user, whether or not the refresh succeeded
            userRepository.updateUserInfo()
            updateViewState { state ->
                state.copy(
                    availableCredits = cacheManager.user
                        .tutoringCreditsAvailable.toString()
                )
            }
        }
    }

    /**
     * Only the cause is recorded, so an error without a cause is ignored.
     */
    private fun handleVoxyError(error: VoxyError) {
        error.cause?.let { recordException(it) }
    }
}
