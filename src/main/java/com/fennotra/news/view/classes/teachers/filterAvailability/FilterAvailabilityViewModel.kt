/*
 * Handles the availability filter dialog's clear and apply actions: each one changes the teacher
 * repository inside a coroutine and then tells the view to navigate back.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.classes.teachers.TeacherFilter
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.FilterAvailabilityViewState
import kotlinx.coroutines.launch

class FilterAvailabilityViewModel(
    private val teachersRepository: TeachersRepository,
) : BaseViewModel<FilterAvailabilityViewState, FilterAvailabilityViewCommand>() {

    /**
     * Read once at creation; the apply action compares the chosen filter against this copy.
     */
    private var initialFilter: TeacherFilter

    init {
        initialFilter = teachersRepository.getFilters()
    }

    override fun createInitialState(): FilterAvailabilityViewState {
        return FilterAvailabilityViewState()
    }

    fun onDismissDialog() {
        sendViewCommand(FilterAvailabilityViewCommand.NavigateBack)
    }

    fun clearFilters() {
        viewModelScope.launch {
            teachersRepository.resetPage()
            teachersRepository.clearAllFilters()
        }
        // Sent right after launching, without waiting for the repository calls to finish.
        sendViewCommand(FilterAvailabilityViewCommand.NavigateBack)
    }

    fun onShowTeachersClick(newFilter: TeacherFilter) {
        viewModelScope.launch {
            // When the chosen filter equals the one read at creation, paging and filters are left
            // alone; otherwise only the flexible and specific-date parts are replaced.
            if (initialFilter != newFilter) {
                teachersRepository.resetPage()
                teachersRepository.updateFilter {
                    it.copy(
                        flexibleFilter = newFilter.flexibleFilter,
                        specificDateTeacherFilter = newFilter.specificDateTeacherFilter
                    )
                }
            }
        }
        sendViewCommand(FilterAvailabilityViewCommand.NavigateBack)
    }
}
