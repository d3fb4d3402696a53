/*
 * Drives the learner home screen by collecting repository flows for classes, recommended lessons,
 * active units and shared lessons into LearnerHomeViewState for as long as the view model lives.
 * refreshData launches background fetches; apart from monthly progress, their results are not
 * written to the state here, so the screen changes only through those collected flows. Class
 * timing runs on coroutine timers kept in timerJobsList: each classes emission cancels them, then
 * schedules join-button timers for the next private and group class and a join-banner timer for
 * every class. User actions become LearnerHomeViewCommand values sent to the view, and onPause and
 * onCleared cancel every pending timer.
 */
package com.fennotra.news.view.learnerHome

import androidx.lifecycle.viewModelScope

import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.lessonLab.preview.mapToLessonRequestData
import com.fennotra.news.domain.learnerHome.SharedLessonsRepository
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.domain.learnerHome.UpcomingClass
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnitsRepository
import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgressRepository
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLessonsRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.SharedLessons
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.catalog.v1.academy.generateAcademyUnitUrl
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination

import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * cacheManager supplies both the feature flags read once in init and the user id and token used to
 * build academy unit URLs.
 */
class NewLearnerHomeViewModel(
        private val cacheManager: CacheManager,
        private val userManager: UserManager,
        private val monthlyProgressRepository: MonthlyProgressRepository,
        private val classesRepository: ClassesRepository,
        private val recommendedLessonsRepository: RecommendedLessonsRepository,
        private val userRepository: UserRepository,
        private val activeUnitsRepository: ActiveUnitsRepository,
        private val sharedLessonsRepository: SharedLessonsRepository
) : BaseViewModel<LearnerHomeViewState, LearnerHomeViewCommand>() {

    /**
     * Holds both the join-button timers and the join-banner timers, so one cancel-and-clear stops
     * both kinds; it is emptied on each classes emission and in onPause.
     */
    private val timerJobsList = mutableListOf<Job>()
    /**
     * The class the join banner refers to; set when a banner timer shows the banner and reset to a
     * default MyClassData when it hides it, and used as the default target of onJoinClassClick.
     */
    private var currentClass: MyClassData = MyClassData()

    init {
        VoxyApiHelper.getActivityMetadata()

        // Only the failure of the user info update is acted on here; a success changes nothing in
        // this view model's state.
        viewModelScope.launch {
            userRepository.updateUserInfo()
                .failureOrNull()?.also { error ->
                    handleVoxyError(error)
                }
        }

        // update the user's name and the enabled features
        updateViewState {
            // These flags are read once at construction, so a later change in the cache is not
            // reflected until a new view model is created.
            copy(
                userName = cacheManager.getUser().firstName,
                shouldShowUserScore = cacheManager.isUserEnglishLearner(),
                shouldShowClassesProgress = cacheManager.areClassesEnabled(),
                shouldShowFluentify = cacheManager.getFeatures().enableFluentifyClasses,
                shouldShowPrivateClasses = cacheManager.arePrivateClassesEnabled(),
                shouldShowGroupClasses = cacheManager.areGroupClassesEnabled()
            )
        }

        // Collection starts before any fetch, so the first class list a fetch produces is already
        // observed when it arrives.
        observeClasses()

        // Keeps at most the first three lessons in repository order; a shorter list is kept whole.
        recommendedLessonsRepository.getLessons().onEach { lessons ->
            updateViewState { copy(recommendedLessons = lessons.take(3)) }
        }.launchIn(viewModelScope)

        // Shared lessons are collected below, and each emission copies the current isSharedOpened,
        // so new data does not collapse a list the user has expanded.
        activeUnitsRepository.activeUnits.onEach { activeUnits ->
            updateViewState { copy(activeUnits = activeUnits) }
        }.launchIn(viewModelScope)

        // "More" is offered only when there is more than one shared lesson.
        sharedLessonsRepository.getLessons().onEach { lessons ->
            updateViewState { copy(sharedLessons = SharedLessons(lessons, lessons.size > 1, sharedLessons.isSharedOpened)) }
        }.launchIn(viewModelScope)
    }

    override fun createInitialState() = LearnerHomeViewState()

    /**
     * Each step starts its own coroutine or sends a command and returns at once, so the fetches
     * run concurrently and their order of completion is not fixed.
     */
    fun refreshData() {
        // Only fetchActiveUnits clears this flag, so loading ends when the active units fetch
        // finishes, whatever the state of the other fetches.
        updateViewState { copy(isLoading = true) }

        checkPrivacyPolicy()
        requestMonthlyProgress()
        fetchUpcomingClasses()
        updateRecommendedLessons()
        fetchActiveUnits()
        fetchSharedLessons()
    }

    /**
     * Unlike the other fetches, the result here is written to the state directly rather than
     * through a collected flow.
     */
    private fun requestMonthlyProgress() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = monthlyProgressRepository.getMonthlyProgress()

            result.getOrNull()?.also { monthlyProgress ->
                updateViewState {
                    copy(
                            monthlyProgress = monthlyProgress,
                            shouldShowMonthlyProgress = true
                    )
                }
            }

            // A failure hides the card but is not passed to the error handler, so it is not
            // recorded.
            result.failureOrNull()?.also {
                updateViewState {
                    copy(shouldShowMonthlyProgress = false)
                }
            }
        }
    }

    private fun checkPrivacyPolicy() {
        // The flag stays true until onUserAgreedPolicy succeeds, so every refresh shows the popup
        // again until then.
        if (userManager.getMustAcceptPrivacyPolicy()) {
            // instructs view to display the accept policy pop-up
            val policyUrl = userManager.getUser().privacyPolicyUrl
            sendViewCommand(LearnerHomeViewCommand.ShowPrivacyPopup(policyUrl))
        }
    }

    private fun fetchUpcomingClasses() {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the failure is handled here; this method does not read the fetched page itself.
            classesRepository.fetchNextPage()
                .failureOrNull()?.also { error ->
                    handleVoxyError(error)
                }
        }
    }

    private fun fetchActiveUnits() {
        viewModelScope.launch(Dispatchers.IO) {
            activeUnitsRepository.fetchActiveUnits()
                .failureOrNull()?.also { error ->
                    handleVoxyError(error)
                }

            // This runs after the fetch whether it failed or not, so a failed fetch still clears
            // the loading flag.
            updateViewState { copy(isLoading = false) }
        }
    }

    private fun observeClasses() {
        classesRepository.getClasses().onEach { classes ->
            timerJobsList.forEach { it.cancel() }
            timerJobsList.clear()

            // Picks from the repository's current value rather than from the emitted list, then
            // posts both upcoming classes and schedules their join-button timers.
            val newPrivateClass = getNextClassByType(MyClassesType.PRIVATE)
            val newGroupClass = getNextClassByType(MyClassesType.GROUP)
            postNewClasses(newGroupClass, newPrivateClass)

            for (data in classes) {
                // The clock is read on each pass; for a class whose join window opens in 2 minutes
                // and closes in 10, the banner timer gets 120000 and 600000 milliseconds.
                val currentTimeInMillis = ZonedDateTime.now().toInstant().toEpochMilli()
                val classJoinStartTime =
                    ZonedDateTime.parse(data.classJoinNotificationStartTime).toInstant().toEpochMilli()
                val classJoinEndTime =
                    ZonedDateTime.parse(data.classJoinNotificationEndTime).toInstant().toEpochMilli()

                timerJobsList.add(
                    launchJoinClassBannerStateUpdater(
                        classJoinStartTime - currentTimeInMillis,
                        classJoinEndTime - currentTimeInMillis,
                        data
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun updateRecommendedLessons() {
        viewModelScope.launch(Dispatchers.IO) {
            recommendedLessonsRepository.fetchRecommendedLessons()
                .failureOrNull()?.also { error ->
                    handleVoxyError(error)
                }
        }
    }

    private fun fetchSharedLessons() {
        viewModelScope.launch(Dispatchers.IO) {
            sharedLessonsRepository.fetchSharedLessons()
                .failureOrNull()?.also { error ->
                    handleVoxyError(error)
                }
        }
    }

    /**
     * Sets isShuffling only on legacy units whose track id matches, so the view shows a loader at
     * once, before the request returns.
     */
    fun shuffleLegacyUnit(legacyUnitTrackId: String) {
        // instantly replace button with loader, rollback once view gets Error
        updateViewState {
            copy(activeUnits = activeUnits.map { activeUnit ->
                if (activeUnit is ActiveUnit.LegacyCourseUnit &&
                    activeUnit.unitProgress.trackId == legacyUnitTrackId) {
                    activeUnit.copy(isShuffling = true)
                } else {
                    activeUnit
                }
            })
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Only a failure clears isShuffling here; a success leaves the flag as set above.
            activeUnitsRepository.shuffleLegacyUnit(legacyUnitTrackId)
                .failureOrNull()?.also { error ->
                    updateViewState {
                        copy(activeUnits = activeUnits.map { activeUnit ->
                            if (activeUnit is ActiveUnit.LegacyCourseUnit &&
                                activeUnit.unitProgress.trackId == legacyUnitTrackId) {
                                activeUnit.copy(isShuffling = false)
                            } else {
                                activeUnit
                            }
                        })
                    }

                    handleVoxyError(error)
                }
        }
    }

    /**
     * Method called for updating [UpcomingClassesType] section behavior, depending on the classes
     * action process
     *
     * @param newGroupClass : New group class info to display in the upcoming class section
     * @param newPrivateClass : New private class info to display in the upcoming class section
     */
    fun postNewClasses(
        newGroupClass: MyClassData,
        newPrivateClass: MyClassData
    ) {
        // One clock reading is shared by both timers, so the group and private delays are measured
        // from the same instant.
        val currentTimeInMillis = ZonedDateTime.now().toInstant().toEpochMilli()
        updateViewState {
            copy(
                privateClass = UpcomingClass(newPrivateClass),
                groupClass = UpcomingClass(newGroupClass)
            )
        }

        // create timers to set the state of the upcoming classes section when the timer
        // (private class / group class) is ended

        listOf(newGroupClass, newPrivateClass).forEach {
            // Both classes go through the same check, so a default class returned when none is
            // upcoming gets no timer.
            setupJoinButtonTimer(it, currentTimeInMillis)
        }
    }

    /**
     * Method set the timer to display the classes join button
     *
     * @param classData : Class data from which the join button is built
     * @param currentTimeInMillis : Current time to compare when the button must be launched / deleted
     */
    private fun setupJoinButtonTimer(
        classData: MyClassData,
        currentTimeInMillis: Long
    ) {
        // check if the class ID is not empty in order to avoid useless timer creation
        if (classData.id.isNotEmpty()) {
            // ZonedDateTime.parse expects an ISO-8601 offset date-time and throws
            // DateTimeParseException on any other text.
            val classJoinStartTime =
                ZonedDateTime.parse(classData.classJoinNotificationStartTime).toInstant().toEpochMilli()
            val classJoinEndTime =
                ZonedDateTime.parse(classData.classJoinNotificationEndTime).toInstant().toEpochMilli()
            // Both values can be negative; a join window that opened 1 minute ago and closes in 9
            // gives -60000 and 540000.
            val timeBeforeShowingButton = classJoinStartTime - currentTimeInMillis
            val timeBeforeHiddingButton = classJoinEndTime - currentTimeInMillis

            timerJobsList.add(
                launchJoinButtonUpdater(
                    millisBeforeShowButton = timeBeforeShowingButton,
                    millisBeforeHideButton = timeBeforeHiddingButton,
                    classData = classData
                )
            )
        }
    }

    /**
     * Method called to delay the moment when we display the join button without refreshing the data
     *
     * @param millisBeforeShowButton : Time to wait before showing the join button
     * @param millisBeforeHideButton : Time to wait before hiding the join button
     */
    private fun launchJoinButtonUpdater(
        millisBeforeShowButton: Long,
        millisBeforeHideButton: Long,
        classData: MyClassData,
    ): Job {
        // The timer runs on viewModelScope without a dispatcher, so its state updates run on the
        // main thread.
        return viewModelScope.launch {
            // kotlinx delay returns at once for zero or negative values, so a window that is
            // already open shows the button immediately.
            delay(millisBeforeShowButton)
            updateViewState {
                // Only group and private classes touch the state; any other class type leaves it
                // unchanged.
                when(classData.classType) {
                    MyClassesType.GROUP -> copy(
                        groupClass = groupClass.copy(shouldShowJoinButton = true)
                    )
                    MyClassesType.PRIVATE -> copy(
                        privateClass = privateClass.copy(shouldShowJoinButton = true)
                    )
                    else -> this
                }
            }
            // The second wait is measured from when the button was shown; with show at 300000 and
            // hide at 1200000 it waits 900000, and with show at -60000 and hide at 540000 it waits
            // 540000.
            delay(millisBeforeHideButton - millisBeforeShowButton.coerceAtLeast(0))
            // Once the window closes, the next classes are picked again and posted, which replaces
            // the upcoming classes and schedules new join-button timers for them.
            val newGroupClass = getNextClassByType(MyClassesType.GROUP)
            val newPrivateClass = getNextClassByType(MyClassesType.PRIVATE)
            postNewClasses(newGroupClass, newPrivateClass)
        }
    }

    private fun launchJoinClassBannerStateUpdater(
        millisBeforeShowBanner: Long,
        millisBeforeHideBanner: Long,
        classData: MyClassData,
    ): Job {
        // The banner is a single flag, so when several class windows overlap, the last timer to
        // fire decides currentClass.
        return viewModelScope.launch {
            delay(millisBeforeShowBanner)
            currentClass = classData
            updateViewState { copy(shouldShowJoinClassBanner = true) }

            // The same arithmetic as the join button; a negative start counts as zero, so the
            // banner stays up until the end of the window.
            delay(millisBeforeHideBanner - millisBeforeShowBanner.coerceAtLeast(0))
            // Resetting here means a join click after the banner hides uses a default class, not
            // the one whose window has just closed.
            currentClass = MyClassData()
            updateViewState { copy(shouldShowJoinClassBanner = false) }
        }
    }


    /**
     * Returns a default MyClassData when no class of that type is left, which the join-button
     * setup skips.
     */
    private fun getNextClassByType(classType: MyClassesType): MyClassData {
        val currentTimeInMillis = ZonedDateTime.now().toInstant().toEpochMilli()
        // get the not yet ended class with the earliest join start time
        return classesRepository.getClasses().value.filter { it.classType == classType &&
                currentTimeInMillis < ZonedDateTime.parse(it.classJoinNotificationEndTime).toInstant().toEpochMilli() }
            .minByOrNull {
            ZonedDateTime.parse(it.classJoinNotificationStartTime).toInstant().toEpochMilli()
        } ?: MyClassData()
    }

    /**
     * Method to handle the event of the button to join the class being clicked
     *
     */
    fun onJoinClassClick(myClassData: MyClassData = currentClass) {
        // The second and third arguments come from the class passed in, which is the banner's
        // class when the view passes none.
        sendViewCommand(
            LearnerHomeViewCommand.NavigateToMeetingActivity(
                true,
                myClassData.id,
                myClassData.joinMeetingUrl,
                myClassData.classType == MyClassesType.GROUP
            )
        )
    }

    fun onLessonClick(objectId: String) {
        sendViewCommand(
            LearnerHomeViewCommand.NavigateToLessonByResource(objectId)
        )
    }

    /**
     * Legacy units send no command from this method, unlike the other unit kinds.
     */
    fun onStartUnitClick(unit: ActiveUnit) {
        when (unit) {
            is ActiveUnit.CourseUnit -> {
                val lesson = unit.lessonPath.mapToLessonRequestData()
                sendViewCommand(
                    LearnerHomeViewCommand.NavigateToSmartLesson(requestData = lesson)
                )
            }
            is ActiveUnit.LegacyCourseUnit -> {}
            is ActiveUnit.AcademyUnit -> {
                // The URL carries the cached user id and token along with the unit id.
                val url = generateAcademyUnitUrl(
                    userId = cacheManager.getUser().id,
                    userToken = cacheManager.getUserToken(),
                    unitId = unit.id
                )
                sendViewCommand(
                    LearnerHomeViewCommand.NavigateToAcademyUnit(url)
                )
            }
        }
    }

    /**
     * Only Error and Success send a command; any other result sends nothing.
     */
    fun onStartLegacyUnit(result: VMResult<Pair<String, UnitProgress>>) {
        if (result is VMResult.Error) {
            sendViewCommand(
                LearnerHomeViewCommand.ShowError(R.string.unit_isnt_available_offline)
            )
        }

        if (result is VMResult.Success) {
            sendViewCommand(
                LearnerHomeViewCommand.NavigateToLegacyUnit(
                    lessonId = result.data.first, unit = result.data.second,
                )
            )
        }
    }

    /**
     * Method called from home page to redirect user to the fragment he wants
     *
     * @param navDestination : Destination where to go
     * @param classId : Class data to send when redirecting user to Class Activity
     */
    fun handleNavDestination(
        navDestination: LearnerHomeNavDestination,
        classId: String? = null,
        classJoinUrl: String? = null,
        isGroup: Boolean = false
    ) {
        // Every LearnerHomeNavDestination value has a branch; the two class destinations go
        // through the redesign check in the navigation methods below.
        when (navDestination) {
            LearnerHomeNavDestination.PROFILE ->
                sendViewCommand(LearnerHomeViewCommand.NavigateToProfile)
            LearnerHomeNavDestination.PRIVATE_CLASSES ->
                onNavigateToPrivateClasses()
            LearnerHomeNavDestination.MEETING_ENDED_DIALOG ->
                sendViewCommand(LearnerHomeViewCommand.ShowSessionEndedDialog)
            LearnerHomeNavDestination.MY_CLASSES ->
                onNavigateToPrivateClassesSchedule()
            LearnerHomeNavDestination.MEETING -> {
                // A missing join URL shows a generic error and sends no navigation, while a null
                // classId is passed through unchanged.
                if (classJoinUrl == null) {
                    sendViewCommand(LearnerHomeViewCommand.ShowError(R.string.error_something_wrong))
                    return
                }
                sendViewCommand(
                    LearnerHomeViewCommand.NavigateToMeetingActivity(
                        true,
                        classId,
                        classJoinUrl,
                        isGroup
                    )
                )
            }
        }
    }

    /** -- Navigation methods -- **/

    fun onNavigateToPerformance() {
        sendViewCommand(LearnerHomeViewCommand.NavigateToPerformance)
    }

    fun onNavigateToFluentify() {
        sendViewCommand(LearnerHomeViewCommand.NavigateToFluentify)
    }

    fun onNavigateToGroupClasses() {
        sendViewCommand(LearnerHomeViewCommand.NavigateToGroupClasses)
    }

    fun onNavigateToCatalog() {
        sendViewCommand(LearnerHomeViewCommand.NavigateToCatalog)
    }

    fun onNavigateToPrivateClasses() {
        // Both private class entries read the same redesign flag, and when it is off, both go to
        // the legacy private classes screen.
        if (cacheManager.areRedesignedPrivateClassesEnabled()) {
            sendViewCommand(LearnerHomeViewCommand.NavigateToPrivateClasses)
        } else {
            sendViewCommand(LearnerHomeViewCommand.NavigateToLegacyPrivateClasses)
        }
    }
    
    fun onNavigateToPrivateClassesSchedule() {
        if (cacheManager.areRedesignedPrivateClassesEnabled()) {
            sendViewCommand(LearnerHomeViewCommand.NavigateToMyClasses)
        } else {
            sendViewCommand(LearnerHomeViewCommand.NavigateToLegacyPrivateClasses)
        }
    }

    /**
     * Method called once user accepted the privacy policy
     */
    fun onUserAgreedPolicy() {
        // The local flag is cleared only after the server accepts, so a failed request leaves the
        // popup to be shown again on the next refresh.
        viewModelScope.launch(Dispatchers.IO) {
            val result = userRepository.acceptPrivacyPolicy()

            result.getOrNull()?.also {
                userManager.setMustAcceptPrivacyPolicy(false)
            }

            result.failureOrNull()?.also { error ->
                handleVoxyError(error)
            }
        }
    }

    /**
     * Flips the current value, so each call alternates between the expanded and collapsed card.
     */
    fun toggleMonthlyProgressCard() {
        updateViewState {
            copy(shouldExpandMonthlyProgressCard = !shouldExpandMonthlyProgressCard)
        }
    }

    fun toggleSharedLessonsExtendedState() {
        updateViewState {
            // The expanded state decides both resources: expanded shows the up arrow with the less
            // text, collapsed shows the down arrow with the more text.
            val isUnitExpanded = !sharedLessons.isSharedOpened
            copy(
                sharedLessons = SharedLessons(sharedLessons.lessons, sharedLessons.hasMore, isUnitExpanded),
                sharedLessonsMoreIconRes = if (isUnitExpanded) {
                    R.drawable.ic_angle_up
                } else {
                    R.drawable.ic_angle_down
                },
                sharedLessonsMoreTextRes = if (isUnitExpanded) {
                    R.string.less
                } else {
                    R.string.more
                }
            )
        }
    }

    fun onLogout() {
        sendViewCommand(LearnerHomeViewCommand.Logout)
    }

    /**
     * Every repository failure in this view model ends here, except the monthly progress failure.
     */
    private fun handleVoxyError(error: VoxyError) {
        // request has been cancelled
        if (error.cause is CancellationException) {
            return
        }

        // A failure with no cause is ignored without being recorded.
        error.cause?.also(::recordException)
    }

    fun onPause() {
        // Stops both join-button and banner timers, so no timed state change happens while the
        // screen is paused until a new classes emission schedules them again.
        timerJobsList.forEach { it.cancel() }
        timerJobsList.clear()
    }

    override fun onCleared() {
        // Cancels the timers here even though viewModelScope is also cancelled when the view model
        // is cleared.
        onPause()
        super.onCleared()
    }

}
