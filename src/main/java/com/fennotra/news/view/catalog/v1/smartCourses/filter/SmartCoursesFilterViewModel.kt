/*
 * Edits the level and status filters of the smart course list. The filter is read from the
 * repository once, toggles change only a local copy, and nothing reaches the repository until the
 * user applies, clears or dismisses. Each of those three launches its repository work and sends
 * NavigateBack at once, without waiting for that work to finish.
 */
package com.fennotra.news.view.catalog.v1.smartCourses.filter

import androidx.lifecycle.viewModelScope

import com.fennotra.news.domain.catalog.filter.Level
import com.fennotra.news.domain.catalog.filter.toFilterType
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesFilter
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesListRepository
import com.fennotra.news.domain.catalog.smartCourses.list.Status
import com.fennotra.news.domain.catalog.smartCourses.list.toFilterType
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableItem

import kotlinx.coroutines.launch

class SmartCoursesFilterViewModel(
    private val coursesRepository: SmartCoursesListRepository,
) : BaseViewModel<SmartCoursesFilterViewState, SmartCoursesFilterViewCommand>() {

    /**
     * This snapshot preselects items and is the baseline for apply and dismiss; currentFilters
     * starts equal to it and collects the toggles. Both are declared before init, so they are
     * already set when init reads them.
     */
    private var initialFilter: SmartCoursesFilter = coursesRepository.getFilters()
    private var currentFilters: SmartCoursesFilter = initialFilter

    override fun createInitialState(): SmartCoursesFilterViewState {
        return SmartCoursesFilterViewState()
    }

    init {

        updateViewState {
            val levels = Level.entries
                .map { it.toFilterType() }
                .map { SelectableItem(value = it, isSelected = false) }
                .map { selectable ->
                    val isSelected = initialFilter.levelsServerKeys.contains(selectable.value.serverKey)
                    selectable.copy(isSelected = isSelected)
                }

            val statuses = Status.entries
                .map { it.toFilterType() }
                .map { SelectableItem(value = it, isSelected = false) }
                .map { selectable ->
                    val isSelected = initialFilter.statusesServerKeys.contains(selectable.value.serverKey)
                    selectable.copy(isSelected = isSelected)
                }

            copy(
                levels = levels,
                statuses = statuses,
            )
        }
    }

    fun onLevelToggled(serverKey: String, shouldApply: Boolean) {

        val levelSet = if (shouldApply) {
            currentFilters.levelsServerKeys.plus(serverKey)
        } else {
            // Removing a key that is absent leaves the keys unchanged.
            currentFilters.levelsServerKeys.minus(serverKey)
        }
        currentFilters = currentFilters.copy(levelsServerKeys = levelSet)
    }

    fun onStatusToggled(serverKey: String, shouldApply: Boolean) {
        val statusSet = if (shouldApply) {
            currentFilters.statusesServerKeys.plus(serverKey)
        } else {
            currentFilters.statusesServerKeys.minus(serverKey)
        }
        currentFilters = currentFilters.copy(statusesServerKeys = statusSet)
    }

    fun onDismissDialog() {
        viewModelScope.launch {
            // Writes the starting snapshot back whatever the repository holds, discarding the
            // local toggles.
            coursesRepository.updateFilter { initialFilter }
        }
        sendViewCommand(SmartCoursesFilterViewCommand.NavigateBack)
    }


    fun clearFilters() {
        viewModelScope.launch {
            // Clearing runs before the page reset inside one coroutine, so the two steps always
            // happen in that order.
            coursesRepository.clearAllFilters()
            coursesRepository.resetPage()
        }
        sendViewCommand(SmartCoursesFilterViewCommand.NavigateBack)
    }

    fun onApplyClick() {
        viewModelScope.launch {
            // Compared with equals, so toggling a level on and then off again leaves the filters
            // equal and skips both the page reset and the update.
            if (initialFilter != currentFilters) {
                coursesRepository.resetPage()
                // Only levels and statuses are copied into the repository's current filter; its
                // other fields are kept.
                coursesRepository.updateFilter {
                    it.copy(
                        levelsServerKeys = currentFilters.levelsServerKeys,
                        statusesServerKeys = currentFilters.statusesServerKeys
                    )
                }
            }
        }

        sendViewCommand(SmartCoursesFilterViewCommand.NavigateBack)
    }
}
