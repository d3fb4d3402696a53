/*
 * Holds a teacher-availability filter for specific dates and keeps a view state of selectable
 * lists in step with it. The constructor reads the stored filter into currentFilter. The init
 * collector rebuilds every list whenever the shown week start changes, marking the items that the
 * filter already selects. Each click handler toggles one value in the specificDateTeacherFilter
 * part of currentFilter, then re-flags only the matching list. The handlers change checked marks
 * only on items the collector has already placed in the view state; the items come from the date
 * manager and the two repositories.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.classes.teachers.TeacherFilter
import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.FilterFlexibleViewCommand
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import com.fennotra.news.view.utils.LocalDateManager
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.LocalDate
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * lessonsDurationsRepository and dayPartsRepository are plain parameters used only inside the init
 * collector; teachersRepository is kept as a property but here is read only once, for
 * initialFilter.
 */
class FilterSpecificDateViewModel(
    val dateManager: LocalDateManager,
    private val teachersRepository: TeachersRepository,
    lessonsDurationsRepository: LessonsDurationsRepository,
    dayPartsRepository: DayPartsRepository,
) : BaseViewModel<SpecificDateViewState, FilterFlexibleViewCommand>() {
    /**
     * Moves the shown week forward by seven days; the new value on currentWeekStart makes the init
     * collector rebuild the whole view state.
     */
    fun onNextWeekClick() {
        currentWeekStart.update { it.plusWeeks(1) }
    }

    /**
     * Moves the shown week back by seven days and, like onNextWeekClick, triggers a full rebuild
     * through the collector.
     */
    fun onPrevWeekClick() {
        currentWeekStart.update { it.minusWeeks(1) }
    }

    /**
     * Toggles one day in the filter: with day A selected, clicking day B gives {A, B}, and
     * clicking A again then leaves {B}.
     */
    fun onWeekDayClick(selection: WeekDay) {
        // The whole TeacherFilter is replaced by a copy rather than changed in place, so its other
        // parts carry over unchanged and initialFilter keeps its original value.
        currentFilter = if (currentFilter.specificDateTeacherFilter.selectedDays.contains(selection)) {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedDays = currentFilter.specificDateTeacherFilter.selectedDays - selection,
                ),
            )
        } else {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedDays = currentFilter.specificDateTeacherFilter.selectedDays + selection,
                ),
            )
        }
        // Rebuilds the list in two passes: the first clears every checked mark, the second sets it
        // on each item found in the updated selectedDays, so the marks always match the filter and
        // item order is kept.
        updateViewState {
            it.copy(
                weekDays = it.weekDays.toMutableList().map { week ->
                    SelectableItem(week.value, false)
                }.toMutableList().map { week ->
                    when {
                        // A selected day that compares equal to no item of the shown week stays in
                        // the filter but marks nothing.
                        currentFilter.specificDateTeacherFilter.selectedDays.toList().contains(week.value) -> {
                            week.copy(week.value, true)
                        }
                        else -> week
                    }
                },
            )
        }
    }

    /**
     * Same toggle-then-reflag pattern as onWeekDayClick, applied to selectedDayTimeSlots; Duration
     * equality is by value, so 30 minutes and 1800 seconds count as the same slot.
     */
    fun onDaySlotClick(selection: Duration) {
        currentFilter = if (currentFilter.specificDateTeacherFilter.selectedDayTimeSlots.contains(selection)) {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedDayTimeSlots = currentFilter.specificDateTeacherFilter.selectedDayTimeSlots - selection,
                ),
            )
        } else {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedDayTimeSlots = currentFilter.specificDateTeacherFilter.selectedDayTimeSlots + selection,
                ),
            )
        }
        // Only dayTimeSlots is rebuilt here; the other three lists and their marks are left as
        // they are.
        updateViewState {
            it.copy(
                dayTimeSlots = it.dayTimeSlots.toMutableList().map { week ->
                    SelectableItem(week.value, false)
                }.toMutableList().map { week ->
                    when {
                        currentFilter.specificDateTeacherFilter.selectedDayTimeSlots.toList().contains(week.value) -> {
                            week.copy(week.value, true)
                        }
                        else -> week
                    }
                },
            )
        }
    }

    /**
     * Evening slots have their own selection set, so a Duration picked here does not mark an equal
     * Duration in dayTimeSlots, which is checked against selectedDayTimeSlots.
     */
    fun onEveningSlotClick(selection: Duration) {
        currentFilter = if (currentFilter.specificDateTeacherFilter.selectedEveningTimeSlots.contains(selection)) {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedEveningTimeSlots = currentFilter.specificDateTeacherFilter.selectedEveningTimeSlots - selection,
                ),
            )
        } else {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedEveningTimeSlots = currentFilter.specificDateTeacherFilter.selectedEveningTimeSlots + selection,
                ),
            )
        }
        updateViewState {
            it.copy(
                eveningTimeSlots = it.eveningTimeSlots.toMutableList().map { week ->
                    SelectableItem(week.value, false)
                }.toMutableList().map { week ->
                    when {
                        currentFilter.specificDateTeacherFilter.selectedEveningTimeSlots.toList().contains(week.value) -> {
                            week.copy(week.value, true)
                        }
                        else -> week
                    }
                },
            )
        }
    }

    /**
     * Toggles a lesson length in selectedLessonDurations and re-flags only lessonDurations, by the
     * same two-pass rebuild used for days.
     */
    fun onLessonDurationClick(selection: Duration) {
        currentFilter = if (currentFilter.specificDateTeacherFilter.selectedLessonDurations.contains(selection)) {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedLessonDurations = currentFilter.specificDateTeacherFilter.selectedLessonDurations - selection,
                ),
            )
        } else {
            currentFilter.copy(
                specificDateTeacherFilter = currentFilter.specificDateTeacherFilter.copy(
                    selectedLessonDurations = currentFilter.specificDateTeacherFilter.selectedLessonDurations + selection,
                ),
            )
        }
        updateViewState {
            it.copy(
                lessonDurations = it.lessonDurations.toMutableList().map { week ->
                    SelectableItem(week.value, false)
                }.toMutableList().map { week ->
                    when {
                        currentFilter.specificDateTeacherFilter.selectedLessonDurations.toList().contains(week.value) -> {
                            week.copy(week.value, true)
                        }
                        else -> week
                    }
                },
            )
        }
    }

    /**
     * Read once at construction, and kept as the baseline that currentFilter starts from.
     */
    val initialFilter = teachersRepository.getFilters()
    /**
     * Every handler reassigns this with a new copy; the private setter keeps writes inside this
     * class, and the init collector reads it at each week change.
     */
    var currentFilter: TeacherFilter = initialFilter
        private set

    override fun createInitialState() = SpecificDateViewState()

    /**
     * Starts at today's date, not at a fixed weekday; each next or previous click shifts it by
     * exactly seven days, and every new value reaches the collector in init.
     */
    private val currentWeekStart = MutableStateFlow(LocalDate.now())

    /**
     * The collector reads currentWeekStart and currentFilter, so both must stay declared above
     * this block, since Kotlin runs property initializers and init blocks in source order.
     */
    init {
        // A StateFlow hands its current value to a new collector first, so the view state is
        // filled once without any click, and collection lasts as long as viewModelScope.
        viewModelScope.launch {
            currentWeekStart.collect {
                val initialSpecificDateTeacherFilter = currentFilter.specificDateTeacherFilter
                // Week days are fetched afresh for each week start and all begin unchecked before
                // the filter is applied below.
                val initialWeekDays = dateManager.getWeekDays(it).map { SelectableItem(it, false) }
                val durations = lessonsDurationsRepository.getDurations()
                val dayTimeSlots = dayPartsRepository.getMorningAfternoonTimeSlots()
                val eveningTimeSlots = dayPartsRepository.getEveningNightTimeSlots()
                // Replaces all four lists at once and sets isPreviousWeekAvailable by comparing
                // the week start with today: at start both are equal, so it is false; after one
                // next click the start is seven days ahead, so it is true; one previous click
                // makes it false again.
                updateViewState { viewState ->
                    viewState.copy(
                        weekRange = dateManager.getWeekRange(it),
                        weekDays = initialWeekDays.toMutableList().map { week ->
                            when {
                                // Checked marks here come from currentFilter as it stands at each
                                // emission, so a week change keeps the selections made so far.
                                initialSpecificDateTeacherFilter.selectedDays.toList().contains(week.value) -> {
                                    SelectableItem(week.value, true)
                                }
                                else -> week
                            }
                        },
                        isPreviousWeekAvailable = it > LocalDate.now(),
                        dayTimeSlots = dayTimeSlots.map { SelectableItem(it, false) }.toMutableList().map { week ->
                            when {
                                // Slot lists are rebuilt from the repositories in their returned
                                // order, and each item is marked if its Duration is in the
                                // matching selection set.
                                initialSpecificDateTeacherFilter.selectedDayTimeSlots.toList().contains(week.value) -> {
                                    SelectableItem(week.value, true)
                                }
                                else -> week
                            }
                        },
                        eveningTimeSlots = eveningTimeSlots.map { SelectableItem(it, false) }.toMutableList().map { week ->
                            when {
                                initialSpecificDateTeacherFilter.selectedEveningTimeSlots.toList().contains(week.value) -> {
                                    SelectableItem(week.value, true)
                                }
                                else -> week
                            }
                        },
                        lessonDurations = durations.map { SelectableItem(it, false) }.toMutableList().map { week ->
                            when {
                                // The collector only reads currentFilter, so a week change removes
                                // no day, slot or duration from the selection.
                                initialSpecificDateTeacherFilter.selectedLessonDurations.toList().contains(week.value) -> {
                                    SelectableItem(week.value, true)
                                }
                                else -> week
                            }
                        },
                    )
                }
            }
        }
    }
}
