/*
 * Drives the flexible availability filter screen: it reads the saved teacher filter once and
 * builds three selectable lists (localized short week-day names, day parts, lesson durations) from
 * repository data. Each item is marked selected when the saved filter contains its value. Each
 * click toggles one value in currentFilter and then recomputes the matching list's flags from it,
 * so the view state mirrors currentFilter. Edits are kept only in currentFilter; this class never
 * writes them back to the repository.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import com.fennotra.news.datalayer.classes.teachers.TeacherFilter
import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlin.time.Duration

class FilterFlexibleViewModel(
    private val locale: String,
    private val teachersRepository: TeachersRepository,
    lessonsDurationsRepository: LessonsDurationsRepository,
    dayPartsRepository: DayPartsRepository,
) : BaseViewModel<FilterFlexibleViewState, FilterFlexibleViewCommand>() {

    /**
     * Snapshot taken at construction; it seeds both the initial view state and currentFilter and
     * is never changed afterward.
     */
    private val initialFilter: TeacherFilter = teachersRepository.getFilters()
    /**
     * Starts equal to the saved filter and is replaced by a new copy on every click; outside code
     * can read it, but only the click handlers assign it.
     */
    var currentFilter: TeacherFilter = initialFilter
        private set

    init {
        val flexibleFilter = initialFilter.flexibleFilter
        // Short names in DayOfWeek order, Monday first, for the given language tag; with "en",
        // Monday gives "Mon". Saved week days are matched against these strings, so a name stored
        // under another locale or style matches nothing and stays unselected.
        val weekDays = DayOfWeek.entries.map { it.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(locale)) }
        val dayParts = dayPartsRepository.getDayParts()
        val durations = lessonsDurationsRepository.getDurations()

        // Every item starts unselected and is flipped only when the saved filter already holds its
        // value; values in the filter with no matching item stay in the filter but are shown
        // nowhere.
        updateViewState {
            // Map week days
            val updatedWeekDays = weekDays.map { SelectableItem(value = it, isSelected = false) }.toMutableList()
            val selectedWeekDays = flexibleFilter.selectedWeekDayNames.toList()
            for (index in updatedWeekDays.indices) {
                if (selectedWeekDays.contains(updatedWeekDays[index].value)) {
                    updatedWeekDays[index] = updatedWeekDays[index].copy(isSelected = true)
                }
            }

            // Map day parts
            val updatedDayParts = dayParts.map { SelectableItem(value = it, isSelected = false) }.toMutableList()
            val selectedDayParts = flexibleFilter.selectedDayParts.toList()
            for (index in updatedDayParts.indices) {
                if (selectedDayParts.contains(updatedDayParts[index].value)) {
                    updatedDayParts[index] = updatedDayParts[index].copy(isSelected = true)
                }
            }

            // Map durations
            val updatedDurations = durations.map { SelectableItem(value = it, isSelected = false) }.toMutableList()
            // Durations match by Duration equality, so 30 minutes saved as 1800 seconds still
            // selects the 30-minute item.
            val selectedDurations = flexibleFilter.selectedLessonDurations.toList()
            for (index in updatedDurations.indices) {
                if (selectedDurations.contains(updatedDurations[index].value)) {
                    updatedDurations[index] = updatedDurations[index].copy(isSelected = true)
                }
            }

            copy(
                weekDays = updatedWeekDays,
                dayParts = updatedDayParts,
                lessonDurations = updatedDurations
            )
        }
    }

    override fun createInitialState(): FilterFlexibleViewState {
        return FilterFlexibleViewState()
    }

    /**
     * Toggles one week-day name: if currentFilter holds it, it is removed, otherwise it is added,
     * so no name is added twice here. The list flags are then rebuilt from the whole set; for
     * example, with {Mon} selected, clicking "Mon" leaves an empty set and every week-day item
     * unselected.
     */
    fun onWeekDayClick(selection: String) {
        currentFilter = if (currentFilter.flexibleFilter.selectedWeekDayNames.contains(selection)) {
            // Remove if already selected
            currentFilter.copy(
                flexibleFilter = currentFilter.flexibleFilter.copy(
                    selectedWeekDayNames = currentFilter.flexibleFilter.selectedWeekDayNames.minus(selection)
                )
            )
        } else {
            // Add new selection
            currentFilter.copy(
                flexibleFilter = currentFilter.flexibleFilter.copy(
                    selectedWeekDayNames = currentFilter.flexibleFilter.selectedWeekDayNames.plus(selection)
                )
            )
        }

        // Rebuilds from the list already in the view state, not from the repository, so only items
        // already shown can change.
        updateViewState {
            copy(
                weekDays = weekDays.map { weekDay ->
                    if (currentFilter.flexibleFilter.selectedWeekDayNames.contains(weekDay.value)) {
                        weekDay.copy(isSelected = true)
                    } else {
                        weekDay.copy(isSelected = false)
                    }
                }
            )
        }
    }

    /**
     * Same toggle as for week days, applied to day parts; the contains check compares DayPart
     * values with their equals.
     */
    fun onDayPartClick(selection: DayPart) {
        currentFilter = if (currentFilter.flexibleFilter.selectedDayParts.contains(selection)) {
            // Remove if already selected
            currentFilter.copy(
                flexibleFilter = currentFilter.flexibleFilter.copy(
                    selectedDayParts = currentFilter.flexibleFilter.selectedDayParts.minus(selection)
                )
            )
        } else {
            // Add new selection
            currentFilter.copy(
                flexibleFilter = currentFilter.flexibleFilter.copy(
                    selectedDayParts = currentFilter.flexibleFilter.selectedDayParts.plus(
                        selection
                    )
                )
            )
        }

        updateViewState {
            copy(
                dayParts = dayParts.map { dayPart ->
                    if (currentFilter.flexibleFilter.selectedDayParts.contains(dayPart.value)) {
                        dayPart.copy(isSelected = true)
                    } else {
                        dayPart.copy(isSelected = false)
                    }
                }
            )
        }
    }

    /**
     * Same toggle for lesson durations; afterwards only the duration list is rebuilt, and the
     * other two lists keep their flags.
     */
    fun onLessonDurationClick(selection: Duration) {
        currentFilter = if (currentFilter.flexibleFilter.selectedLessonDurations.contains(
                selection
            )
        ) {
            // Remove if already selected
            currentFilter.copy(
                flexibleFilter = currentFilter.flexibleFilter.copy(
                    selectedLessonDurations = currentFilter.flexibleFilter.selectedLessonDurations.minus(
                        selection
                    )
                )
            )
        } else {
            // Add new selection
            currentFilter.copy(
                flexibleFilter = currentFilter.flexibleFilter.copy(
                    selectedLessonDurations = currentFilter.flexibleFilter.selectedLessonDurations
                        .plus(selection)
                )
            )
        }

        updateViewState {
            copy(
                lessonDurations = lessonDurations.map { lessonDuration ->
                    if (currentFilter.flexibleFilter.selectedLessonDurations.contains(lessonDuration.value)) {
                        lessonDuration.copy(isSelected = true)
                    } else {
                        lessonDuration.copy(isSelected = false)
                    }
                }
            )
        }
    }
}
