/*
 * Drives a screen for booking a class with a teacher: the user picks a lesson duration, moves
 * between weeks, picks a day and then a time slot, and continues to a summary. Every user action
 * rewrites the immutable view state through updateViewState. Any change of week or duration goes
 * through fetchAvailabilityByWeek, which loads the week off the main thread and hands it to
 * updateViewStateAfterLoading to rebuild the day list and the four period slot lists. Whether the
 * user has enough credits is derived from the cached user and the chosen duration, then stamped
 * onto each slot as isEnabled, so it must be recomputed before slots are rebuilt. On continue, the
 * chosen slot, the summaries and the credit cost are written to the shared booking data repository
 * and a navigation command is sent.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.domain.CurrentTimeRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.bookingClass.AvailabilityByWeekRepository
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.equalsNoPeriods
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.DayPeriod
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookingClassViewModel(
    val savedStateHandle: SavedStateHandle,
    private val cacheManager: CacheManager,
    private val availabilityRepository: AvailabilityByWeekRepository,
    private val lessonsDurationsRepository: LessonsDurationsRepository,
    currentTimeRepository: CurrentTimeRepository,
    private val bookingDataRepository: BookingDataRepository,
) : BaseViewModel<BookingClassViewState, BookingClassViewCommand>() {

    /**
     * Week offset passed to the repository. It starts at 0 and moves by one per prev or next
     * click, with no bounds checked here. It is read when the fetch coroutine runs, not when it is
     * launched.
     */
    private var weekOffset: Int = 0
    /**
     * Handle on the latest availability fetch, kept so a new fetch can cancel the one still in
     * flight and an older response cannot overwrite a newer request's result.
     */
    private var fetchJob: Job? = null

    /**
     * Clock text for the user's cached timezone. With SharingStarted.Lazily the upstream flow
     * starts on the first collector and then runs until viewModelScope is cancelled; it exposes an
     * empty string until the first value arrives.
     */
    val currentTime: StateFlow<String> = currentTimeRepository
        .getCurrentTimeFlow(cacheManager.user.timezone)
        .stateIn(viewModelScope, SharingStarted.Lazily, "")

    init {
        updateViewState {
            // The durations list must not be empty, because first() throws NoSuchElementException
            // otherwise; its first entry is the one marked selected in the list.
            val durations = lessonsDurationsRepository.getDurations()
            val defaultDuration = durations.first()
            copy(
                timezone = cacheManager.user.timezone,
                lessonDurations = durations.map {
                    SelectableItem(it, it == defaultDuration)
                },
                bookingSummary = viewState.value.selectedLessonDuration.inWholeMinutes.toString()
            )
        }
        // Credits are evaluated before the first fetch because updateViewStateAfterLoading copies
        // isSufficientCredits into every slot's isEnabled.
        updateSufficientCreditsState()
        fetchAvailabilityByWeek()
    }

    override fun createInitialState(): BookingClassViewState = BookingClassViewState()

    fun onLessonDurationClick(selectedDuration: Duration) {
        // Clicking the current duration again is ignored, which also avoids reloading the same
        // week.
        if (viewState.value.selectedLessonDuration == selectedDuration) return

        updateViewState {
            copy(
                lessonDurations = lessonDurations.map {
                    SelectableItem(it.value, it.value == selectedDuration)
                },
                selectedLessonDuration = selectedDuration,
                bookingSummary = selectedDuration.inWholeMinutes.toString(),
                hasTimeSlotChosen = false
            )
        }
        // Order matters: the credit flag must reflect the new duration before the refetch builds
        // slots from it. For example, with 3 credits, choosing 60 minutes needs 60 / 15 = 4
        // credits, so the flag turns false and the reloaded slots come back disabled.
        updateSufficientCreditsState()
        fetchAvailabilityByWeek()
    }

    fun onNextWeekClick() {
        // Clearing the day selection before fetching makes updateViewStateAfterLoading fall back
        // to the first available day of the new week instead of carrying the old day over.
        weekOffset++
        clearSelectedDaySummary()
        fetchAvailabilityByWeek()
    }

    fun onPrevWeekClick() {
        weekOffset--
        clearSelectedDaySummary()
        fetchAvailabilityByWeek()
    }

    fun onWeekDayClick(selectedDay: Day) {
        updateViewState {
            // Position of the clicked day in the current list, matched by equality of the Day
            // value. It becomes dayIndex and chooses which day's periods feed the slot lists.
            val selectedDayIndex = days.map { it.value }.indexOf(selectedDay)
            val isSufficientCredits = viewState.value.isSufficientCredits
            // Each period list is rebuilt from the clicked day's periods, keeping each slot's own
            // selection flag and setting isEnabled from the current credit flag; a period missing
            // from the day gives an empty list. Picking a day discards any chosen slot, so the
            // summary falls back to the plain minutes text.
            copy(
                days = days.map {
                    SelectableItem(
                        it.value,
                        isSelected = it.value == selectedDay
                    )
                },
                morningTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.MORNING }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList(),
                afternoonTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.AFTERNOON }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList(),
                eveningTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.EVENING }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList(),
                nightTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.NIGHT }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList(),
                bookingSummary = selectedLessonDuration.inWholeMinutes.toString(),
                dayIndex = selectedDayIndex,
                hasTimeSlotChosen = false
            )
        }
    }

    fun onTimeSlotClick(selectedSlot: TimeSlot) {
        updateViewState {
            // An intermediate state with the new slot selection is built first because
            // generateBookingSummary reads the selected slot from the state it is given, and the
            // receiver still holds the old selection. A slot is marked in every period list where
            // an equal TimeSlot appears.
            val viewState = copy(
                morningTimeSlots = morningTimeSlots.map {
                    SelectableItem(it.value, it.value == selectedSlot)
                },
                afternoonTimeSlots = afternoonTimeSlots.map {
                    SelectableItem(it.value, it.value == selectedSlot)
                },
                eveningTimeSlots = eveningTimeSlots.map {
                    SelectableItem(it.value, it.value == selectedSlot)
                },
                nightTimeSlots = nightTimeSlots.map {
                    SelectableItem(it.value, it.value == selectedSlot)
                },
            )
            copy(
                days = viewState.days,
                morningTimeSlots = viewState.morningTimeSlots,
                afternoonTimeSlots = viewState.afternoonTimeSlots,
                eveningTimeSlots = viewState.eveningTimeSlots,
                nightTimeSlots = viewState.nightTimeSlots,
                bookingSummary = generateBookingSummary(
                    viewState = viewState,
                    type = BookingSummaryType.TIME_SLOT
                ),
                hasTimeSlotChosen = true
            )
        }
    }

    fun onContinueClick() {
        viewModelScope.launch {
            // Runs in viewModelScope; the navigation command below is sent right after this
            // coroutine is launched, without waiting for the repository update.
            val availableFocuses = availabilityRepository.getAvailableFocuses()
            // Booking data stored under the booking_data key supplies the teacher and any
            // cancellation id; a missing entry falls back to a default BookingData.
            val bookingData = savedStateHandle.get<BookingData>("booking_data") ?: BookingData()
            bookingDataRepository.updateData {
                val lessonDurationMinutes =
                    viewState.value.selectedLessonDuration.inWholeMinutes.toInt()
                // The class focus selection is reset to an empty ClassFocus. creditsUsed uses
                // integer division, so a 45-minute lesson costs 45 / 15 = 3 credits and a
                // 50-minute one also costs 3.
                copy(
                    teacherId = bookingData.teacherId,
                    teacherName = bookingData.teacherName,
                    teacherImageUrl = bookingData.teacherImageUrl,
                    bookingTimeSlotSummary = viewState.value.bookingSummary,
                    bookingClassFocusSummary = generateBookingSummary(
                        viewState = viewState.value,
                        BookingSummaryType.CLASS_GOAL
                    ),
                    scheduledClassTime = getChosenTimeSlotISO(viewState.value),
                    lessonDuration = lessonDurationMinutes,
                    availableClassFocuses = availableFocuses,
                    selectedClassFocus = ClassFocus(),
                    creditsUsed = lessonDurationMinutes / MINUTES_PER_ONE_CREDIT,
                    classCancellationId = bookingData.classCancellationId
                )
            }
        }
        sendViewCommand(BookingClassViewCommand.NavigateToBookingSummaryDialog)
    }

    fun onInsufficientCreditsClick() {
        sendViewCommand(BookingClassViewCommand.NavigateToInsufficientCreditsDialog)
    }

    /**
     * Credits count as sufficient when the cached tutoringCreditsAvailable is at least the
     * lesson's minutes divided by MINUTES_PER_ONE_CREDIT, rounded down; a 30-minute lesson needs 2
     * credits.
     */
    private fun updateSufficientCreditsState() {
        updateViewState {
            copy(
                isSufficientCredits = cacheManager.user.tutoringCreditsAvailable >= (selectedLessonDuration.inWholeMinutes / MINUTES_PER_ONE_CREDIT).toInt()
            )
        }
    }

    private fun fetchAvailabilityByWeek() {
        // Cancelling first keeps only the newest request alive when week or duration changes
        // quickly.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // isLoading stays true until a result is applied or the catch below resets it.
            updateViewState { copy(isLoading = true) }
            try {
                // Teacher id, week offset and duration are all read here on the IO dispatcher, so
                // they reflect the state at the time the coroutine runs.
                val availabilityByWeek = withContext(Dispatchers.IO) {
                    val bookingData =
                        savedStateHandle.get<BookingData>("booking_data") ?: BookingData()
                    availabilityRepository.fetchAvailabilityByWeek(
                        weekOffset,
                        bookingData.teacherId,
                        viewState.value.selectedLessonDuration.inWholeMinutes.toInt()
                    )
                }
                // A job cancelled while the IO call was finishing must not apply its result over
                // the newer fetch's state.
                if (!isActive) return@launch
                updateViewStateAfterLoading(availabilityByWeek)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it ends the coroutine instead of being reported by
                // the generic handler below.
                throw e
            } catch (e: Exception) {
                // Any other failure clears the loading flag, sends an error command and records
                // the exception; the previous week's days and slots stay in the state.
                e.printStackTrace()
                updateViewState { copy(isLoading = false) }
                sendViewCommand(BookingClassViewCommand.ShowError(R.string.error_message_not_enough_credits))
                recordException(e)
            }
        }
    }

    /**
     * Merges a freshly loaded week into the state: it decides which day to select, derives
     * dayIndex from that, and fills the four period slot lists from the selected day.
     */
    private fun updateViewStateAfterLoading(availabilityByWeek: AvailabilityByWeek) {
        updateViewState {
            var days = availabilityByWeek.days
            // The day to carry over is the first selected day of the current state. When none is
            // selected, as after a week change, it is the first available day in the loaded week.
            // If neither exists, no day is toggled and getDayIndex picks the index.
            val previouslySelected = this.days.filter { it.isSelected }.firstOrNull()
                ?: availabilityByWeek.days.filter { it.value.isAvailable }.firstOrNull()
            if (previouslySelected != null) {
                // The loop walks the list as it was on entry. Each match rebuilds days from
                // availabilityByWeek.days, so only the last day for which equalsNoPeriods holds
                // ends up with its isSelected flag flipped.
                for (it in days) {
                    if (it.value.equalsNoPeriods(previouslySelected.value)) {
                        // Toggle the selection of the matching day in the freshly loaded week
                        val index = availabilityByWeek.days.indexOfFirst { item -> item.value == it.value }
                        days = if (index >= 0) {
                            availabilityByWeek.days.toMutableList().also { list ->
                                list[index] = list[index].copy(isSelected = !list[index].isSelected)
                            }
                        } else {
                            availabilityByWeek.days
                        }
                    }
                }
            }
            val selectedDayIndex = getDayIndex(days)
            // Loading always clears any chosen slot. Slot isEnabled comes from this state's
            // isSufficientCredits, which is why callers update that flag before fetching.
            copy(
                dayIndex = selectedDayIndex,
                days = days,
                weekRange = availabilityByWeek.weekRange,
                isPreviousWeekAvailable = availabilityByWeek.isPreviousWeekAvailable,
                isNextWeekAvailable = availabilityByWeek.isNextWeekAvailable,
                isLoading = false,
                hasTimeSlotChosen = false,
                morningTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.MORNING }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList(),
                afternoonTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.AFTERNOON }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList(),
                eveningTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.EVENING }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList(),
                nightTimeSlots = days[selectedDayIndex].value.periods
                    .firstOrNull { it.name == DayPeriod.NIGHT }?.slots?.map {
                        SelectableItem(
                            TimeSlot(
                                localizedTimeStart = it.value.localizedTimeStart,
                                startTimeISO = it.value.startTimeISO,
                                isEnabled = isSufficientCredits
                            ),
                            it.isSelected
                        )
                    } ?: emptyList()
            )
        }
    }

    /**
     * Resolves which day to show: the index of the first selected day, else the first available
     * day, else 0. For example, with days [unavailable, available, available] and none selected it
     * returns 1.
     */
    private fun getDayIndex(days: List<SelectableItem<Day>>): Int {
        val checked = days.filter { it.isSelected }.firstOrNull()
        return if (checked != null) {
            days.indexOfFirst { it.value == checked.value }.takeIf { it != -1 }
            ?: days.indexOfFirst { it.value.isAvailable }.takeIf { it != -1 }
            ?: 0
        } else {
            days.indexOfFirst { it.value.isAvailable }.takeIf { it != -1 } ?: 0
        }
    }

    /**
     * Deselects every day and resets the summary to the duration in minutes, for example "45", so
     * no stale day text survives a week change.
     */
    private fun clearSelectedDaySummary() {
        updateViewState {
            copy(
                days = days.map { SelectableItem(it.value, false) },
                bookingSummary = selectedLessonDuration.inWholeMinutes.toString(),
                hasTimeSlotChosen = false
            )
        }
    }

    /**
     * Builds the readable slot text, and returns an empty string unless a day, a duration and a
     * slot are all selected. Slots are searched morning, afternoon, evening, then night, and the
     * first selected one is used.
     */
    private fun generateBookingSummary(viewState: BookingClassViewState, type: BookingSummaryType): String {
        val chosenDay = viewState.days.filter { it.isSelected }.map { it.value }.firstOrNull()
            ?: return ""
        val chosenDuration = viewState.lessonDurations.filter { it.isSelected }.map { it.value }
            .firstOrNull() ?: return ""
        val chosenTimeSlot = viewState.morningTimeSlots.filter { it.isSelected }
            .map { it.value }.firstOrNull() ?: viewState.afternoonTimeSlots.filter { it.isSelected }
            .map { it.value }.firstOrNull() ?: viewState.eveningTimeSlots.filter { it.isSelected }
            .map { it.value }.firstOrNull() ?: viewState.nightTimeSlots.filter { it.isSelected }
            .map { it.value }.firstOrNull() ?: return ""
        // The end time is the start plus the duration, wrapping past midnight: "23:30" plus 60
        // minutes gives "00:30". A start not in HH:mm form makes parse throw
        // DateTimeParseException.
        val chosenTimeSlotLocalizedEnd = LocalTime
            .parse(chosenTimeSlot.localizedTimeStart, DateTimeFormatter.ofPattern("HH:mm"))
            .plusMinutes(chosenDuration.inWholeMinutes)
            .format(DateTimeFormatter.ofPattern("HH:mm"))
        val chosenDayOfWeek = chosenDay.dayOfWeek
        val chosenDayOfMonth = chosenDay.dayOfMonth
        // The first word of weekRange becomes the label, with its first character uppercased; a
        // weekRange with no space is used whole.
        val weekRangeDateFirstWord = viewState.weekRange.substringBefore(" ")
            .let { it.replaceFirstChar { char -> char.uppercaseChar() } }
        return when (type) {
            // Joins day of week, label and day of month, then start and end, so a 30-minute slot
            // starting at "09:00" ends with "09:00 - 09:30".
            BookingSummaryType.TIME_SLOT -> {
                "$chosenDayOfWeek, $weekRangeDateFirstWord $chosenDayOfMonth, ${chosenTimeSlot.localizedTimeStart} - $chosenTimeSlotLocalizedEnd"
            }
            // The class-goal variant leaves out the end time and ends with the platform line
            // separator.
            BookingSummaryType.CLASS_GOAL -> {
                "$chosenDayOfWeek, $weekRangeDateFirstWord $chosenDayOfMonth, ${chosenTimeSlot.localizedTimeStart}${System.getProperty("line.separator")}"
            }
        }
    }

    /**
     * Uses the same morning-to-night search order as generateBookingSummary and returns the slot's
     * ISO start, or an empty string when no slot is selected.
     */
    private fun getChosenTimeSlotISO(viewState: BookingClassViewState): String {
        return viewState.morningTimeSlots.filter { it.isSelected }.map { it.value }.firstOrNull()?.startTimeISO
            ?: viewState.afternoonTimeSlots.filter { it.isSelected }.map { it.value }.firstOrNull()?.startTimeISO
            ?: viewState.eveningTimeSlots.filter { it.isSelected }.map { it.value }.firstOrNull()?.startTimeISO
            ?: viewState.nightTimeSlots.filter { it.isSelected }.map { it.value }.firstOrNull()?.startTimeISO
            ?: ""
    }

    companion object {
        /**
         * One credit buys 15 minutes; both the sufficiency check and creditsUsed divide minutes by
         * this value using integer division.
         */
        private const val MINUTES_PER_ONE_CREDIT = 15
    }
}
