/*
 * Drives the details screen for one booked tutoring class by turning the class record, the user's
 * cached locale, timezone and credits, and the stored class focus into view state, and by turning
 * taps into view commands. The init block fills the static details, sets visibility by mode, then
 * starts a five-second loop that keeps the join window current. A separate collector on the
 * repository's focus flow rebuilds the topic picker each time the stored focus changes. Editing
 * the focus goes through onEditFocusClick, onFocusClick, and then onSaveFocus or
 * onCancelFocusChanges, and all four share the availableClassFocuses list held in view state.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.datalayer.classes.getSupportedClassFocuses
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationData
import com.fennotra.news.domain.classes.myClasses.ClassFocusRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.DownloadClassToCalendar
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.NavigateToBookingClassFlow
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.NavigateToCancellationClassFlow
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.NavigateToChatHistory
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.NavigateToClassMeeting
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.NavigateToClassMeetingFromLegacy
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.NavigateToMyClassesList
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.NavigateToMyClassesListFromLegacyHome
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewCommand.ShowError
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.utils.toHoursMinutes
import com.fennotra.news.view.utils.toLocalizedDateWithUTC
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most handlers read the class from the "class_data" entry in savedStateHandle, so a missing entry
 * makes them do nothing. The constructor's classData is used only for the chat command, and
 * classMode only for the chat button flag.
 */
class MyClassDetailsViewModel(
    val classData: MyClassData,
    val classMode: MyClassesMode,
    val savedStateHandle: SavedStateHandle,
    private val cacheManager: CacheManager,
    val classFocusRepository: ClassFocusRepository
) : BaseViewModel<MyClassDetailsViewState, MyClassDetailsViewCommand>() {

    init {
        viewModelScope.launch {
            initializeClassDetails()
            updateFocusViewsVisibility()
            // With no "class_mode" entry, the toolbar keeps the title from the initial state.
            savedStateHandle.get<MyClassesMode>("class_mode")?.let { mode ->
                updateViewState {
                    copy(
                        toolbarTitleRes = mode.classDetailsTitleRes
                    )
                }
            }
            // The policy link comes from the user's organization, not from the class.
            updateViewState { copy(cancellationPolicyLink = cacheManager.user.organization.termsAndConditionsUrl) }
            // This is called last, after the static fields are set, so the loop's first pass only
            // changes the join-related fields.
            launchJoinButtonStateUpdater()
        }

        // Each new focus value resets both classFocusRes and newClassFocusRes and rebuilds the
        // picker with that focus preselected. A save that succeeds therefore lands here again if
        // the repository emits the new value.
        classFocusRepository.classFocus
            .onEach { classFocus ->
                updateViewState {
                    copy(
                        classFocusRes = classFocus.stringRes,
                        newClassFocusRes = classFocus.stringRes,
                        availableClassFocuses = classFocus.buildAvailableClassFocusList().toMutableList()
                            .also { items ->
                                val selectedValues =
                                    listOf<ClassFocusItem>(ClassFocusItem.ClassFocusOption(classFocus))
                                // An item is marked by equality with ClassFocusOption(classFocus),
                                // so the header item is left unselected.
                                for (i in items.indices) {
                                    if (items[i].value in selectedValues) {
                                        items[i] = items[i].copy(isSelected = true)
                                    }
                                }
                            },
                    )
                }
            }.launchIn(viewModelScope)
    }

    private fun initializeClassDetails() {
        savedStateHandle.get<MyClassData>("class_data")?.let { classData ->
            val userLocale = Locale.forLanguageTag(cacheManager.user.language)
            val userTimezone = cacheManager.user.timezone

            // parse expects an ISO-8601 zoned timestamp and throws DateTimeParseException
            // otherwise. For example, a start of 10:00 with 45 minutes gives an end of 10:45, and
            // both times are then formatted in the user's timezone.
            val classStartLocalDate = ZonedDateTime.parse(classData.scheduledStartTime)
            val classEndLocalDate = classStartLocalDate.plusMinutes(classData.durationMinutes.toLong())
            updateViewState {
                copy(
                    classDate = classStartLocalDate.toLocalizedDateWithUTC(userLocale, userTimezone),
                    classStartTime = classStartLocalDate.toHoursMinutes(userTimezone),
                    classEndTime = classEndLocalDate.toHoursMinutes(userTimezone),
                    teacherName = classData.teacherName,
                    teacherImageUrl = classData.teacherImageUrl,
                    language = classData.language,
                    duration = classData.durationMinutes.toString(),
                    classWithRes = classData.classType.classWithTitleRes,
                    shouldShowRescheduleAndCancel = classData.canCancel,
                    shouldShowClassChatButton = classMode == MyClassesMode.PAST

                )
            }
        }
    }

    /**
     * The list always starts with the header. For example, a focus whose key is "Speaking
     * Assessment" in any casing gives [header, that focus] and nothing else to choose. Any other
     * focus gives every supported focus except the exact key "speaking assessment". Every entry
     * starts unselected.
     */
    private fun ClassFocus.buildAvailableClassFocusList(): List<SelectableItem<ClassFocusItem>> {
        val availableClassFocuses = mutableListOf<ClassFocusItem>()
        availableClassFocuses.add(ClassFocusItem.ClassFocusHeader(R.string.choose_topic))
        if (serverUpdateKey.lowercase() == "speaking assessment") {
            availableClassFocuses.add(ClassFocusItem.ClassFocusOption(this))
        } else {
            availableClassFocuses.addAll(
                getSupportedClassFocuses()
                    .filter { it.serverUpdateKey != "speaking assessment" }
                    .map { ClassFocusItem.ClassFocusOption(it) }
            )
        }
        return availableClassFocuses.map { SelectableItem(it, false) }
    }

    /**
     * The edit icon and upcoming-details layout show only in UPCOMING mode, and the change-focus
     * layout is always closed. This method is reused to return from edit mode after cancel,
     * success and failure.
     */
    private fun updateFocusViewsVisibility() {
        savedStateHandle.get<MyClassesMode>("class_mode")?.let { mode ->
            updateViewState {
                copy(
                    shouldShowEditFocusIcon = mode == MyClassesMode.UPCOMING,
                    shouldShowChangeFocusLayout = false,
                    shouldShowUpcomingClassDetailsLayout = mode == MyClassesMode.UPCOMING
                )
            }
        }
    }

    /**
     * This opens the picker and hides the pencil icon. The layout stays open until it is saved,
     * cancelled or reset by updateFocusViewsVisibility.
     */
    fun onEditFocusClick() =
        updateViewState { copy(shouldShowEditFocusIcon = false, shouldShowChangeFocusLayout = true) }

    /**
     * Every selection is cleared and only the clicked focus is marked, so at most one option is
     * selected at a time. newClassFocusRes is set to the stored focus, and onSaveFocus compares
     * against it.
     */
    fun onFocusClick(classFocus: ClassFocus) =
        updateViewState {
            copy(
                newClassFocusRes = classFocusRes,
                availableClassFocuses = availableClassFocuses.map { SelectableItem(it.value, false) }
                    .toMutableList()
                    .also { items ->
                        val selectedValues = listOf<ClassFocusItem>(ClassFocusItem.ClassFocusOption(classFocus))
                        for (i in items.indices) {
                            if (items[i].value in selectedValues) {
                                items[i] = items[i].copy(isSelected = true)
                            }
                        }
                    }
            )
        }

    /**
     * The layout is reset at once on the caller's thread, while the repository's pending changes
     * are cleared on the IO dispatcher.
     */
    fun onCancelFocusChanges() {
        updateFocusViewsVisibility()
        viewModelScope.launch(Dispatchers.IO) {
            classFocusRepository.clearDataChanges()
        }
    }

    /**
     * If nothing is selected, nothing happens. The cast relies on only options being marked
     * selected, which is how the flow collector and onFocusClick set selection.
     */
    fun onSaveFocus() {
        viewState.value.availableClassFocuses
            .filter { it.isSelected }
            .map { it.value }
            .firstOrNull()?.let { item -> (item as ClassFocusItem.ClassFocusOption).classFocus }
            ?.let { selectedClassFocus ->
                if (selectedClassFocus.stringRes == viewState.value.newClassFocusRes)
                    // Picking the focus that is already stored is treated as a cancel, so no
                    // update request is sent.
                    onCancelFocusChanges()
                else
                    viewModelScope.launch {
                        // The spinner shows and the picker closes before the network call, so the
                        // user cannot edit while the update runs.
                        updateViewState {
                            copy(
                                isLoading = true,
                                shouldShowChangeFocusLayout = false
                            )
                        }
                        // Only one of the two branches below runs, depending on which accessor
                        // returns non-null. Both branches clear loading and reset the layout, and
                        // a failure shows its error first.
                        withContext(Dispatchers.IO) {
                            val result = classFocusRepository.updateClassFocus(selectedClassFocus)
                            result.getOrNull()?.let {
                                updateViewState { copy(isLoading = false) }
                                updateFocusViewsVisibility()
                            }
                            result.failureOrNull()?.let {
                                // The cast assumes every failure from updateClassFocus is a
                                // VoxyError.
                                handleVoxyError(it as VoxyError)
                                updateViewState { copy(isLoading = false) }
                                updateFocusViewsVisibility()
                            }
                        }
                    }
            }
    }

    /**
     * The class id, the join URL and the group flag are the same in both branches. Only the
     * command type changes with isNewLearnerHomeEnabled, which picks between the new home and the
     * legacy home.
     */
    fun onJoinClassClick() {
        savedStateHandle.get<MyClassData>("class_data")?.let { classData ->
            if (cacheManager.isNewLearnerHomeEnabled) {
                sendViewCommand(
                    NavigateToClassMeeting(
                        classJoinUrl = classData.joinMeetingUrl,
                        classId = classData.id,
                        isGroup = classData.classType == MyClassesType.GROUP
                    )
                )
            } else {
                sendViewCommand(
                    NavigateToClassMeetingFromLegacy(
                        classJoinUrl = classData.joinMeetingUrl,
                        classId = classData.id,
                        isGroup = classData.classType == MyClassesType.GROUP
                    )
                )
            }
        }
    }

    fun onRescheduleClassClick() {
        // Rescheduling needs at least one tutoring credit. With 0 credits the error is shown and
        // no booking flow opens.
        if (cacheManager.user.tutoringCreditsAvailable > 0) {
            // The current class id is passed as classCancellationId, together with its teacher and
            // type.
            savedStateHandle.get<MyClassData>("class_data")?.let { classData ->
                BookingData(
                    teacherId = classData.teacherId,
                    teacherName = classData.teacherName,
                    teacherImageUrl = classData.teacherImageUrl,
                    classCancellationId = classData.id,
                    classType = classData.classType,
                ).run {
                    sendViewCommand(
                        NavigateToBookingClassFlow(this)
                    )
                }
            }
        } else {
            sendViewCommand(
                ShowError(R.string.error_message_not_enough_credits)
            )
        }
    }

    fun onCancelClassClick() {
        // durationMinutes is converted to a kotlin Duration, so 30 becomes 30.minutes. The penalty
        // flag and cancelHours are passed through unchanged for the cancellation flow.
        savedStateHandle.get<MyClassData>("class_data")?.let { classData ->
            CancellationData(
                teacherId = classData.teacherId,
                teacherImageUrl = classData.teacherImageUrl,
                teacherName = classData.teacherName,
                durationMinutes = classData.durationMinutes.minutes,
                classId = classData.id,
                scheduledClassTime = classData.scheduledStartTime,
                classType = classData.classType,
                canCancelWithoutPenalty = classData.canCancelWithoutPenalty,
                cancelHours = classData.cancelHours,
            ).run {
                sendViewCommand(
                    NavigateToCancellationClassFlow(this)
                )
            }
        }
    }

    fun onClassChatClick() {
        sendViewCommand(NavigateToChatHistory(classData))
    }

    /**
     * The command sent here returns the user to the classes list in the same home variant used by
     * onJoinClassClick.
     */
    fun onActivityResult() {
        if (cacheManager.isNewLearnerHomeEnabled) {
            sendViewCommand(NavigateToMyClassesList)
        } else {
            sendViewCommand(NavigateToMyClassesListFromLegacyHome)
        }
    }

    /**
     * The title comes from the caller, the duration is sent as a Long count of minutes, and the
     * class topic becomes the event description.
     */
    fun onDownloadToCalendar(classTitle: String) {
        savedStateHandle.get<MyClassData>("class_data")?.let { classData ->
            sendViewCommand(
                DownloadClassToCalendar(
                    startTime = classData.scheduledStartTime,
                    duration = classData.durationMinutes.toLong(),
                    title = classTitle,
                    description = classData.topic,
                )
            )
        }
    }

    @Suppress("MagicNumber")
    private fun launchJoinButtonStateUpdater() {
        // Both bounds are parsed once, so a malformed timestamp throws before the loop starts.
        savedStateHandle.get<MyClassData>("class_data")?.let { classData ->
            val joinClassButtonStart =
                ZonedDateTime.parse(classData.classJoinNotificationStartTime)
            val joinClassButtonEnd =
                ZonedDateTime.parse(classData.classJoinNotificationEndTime)
            viewModelScope.launch {
                // Re-checks every 5 seconds whether the class can be joined now.
                while (isActive) {
                    val now = ZonedDateTime.now()
                    // Both bounds are exclusive, and isAfter and isBefore compare instants, so
                    // differing zones are handled. For example, with a window from 9:50 to 11:00,
                    // a time of 9:50:00 exactly is outside it, while 9:50:03 is inside.
                    val isInJoinTimeWindow =
                        now.isAfter(joinClassButtonStart) && now.isBefore(joinClassButtonEnd)
                    updateViewState {
                        copy(
                            shouldShowJoinClassInfo = isInJoinTimeWindow,
                            cancellationPolicyRes = if (isInJoinTimeWindow) {
                                R.string.class_details_cancellation_policy_info_join_class
                            } else {
                                R.string.class_details_cancellation_policy_info
                            }
                        )
                    }
                    // The loop stops only when viewModelScope is cancelled, so the join state can
                    // be up to five seconds stale.
                    delay(5_000L)
                }
            }
        }
    }

    /**
     * The user always sees the error's message, and the cause is recorded only when it is present.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }

    /**
     * Starts from the state class's defaults, which init and the focus collector then fill in.
     */
    override fun createInitialState(): MyClassDetailsViewState = MyClassDetailsViewState()
}
