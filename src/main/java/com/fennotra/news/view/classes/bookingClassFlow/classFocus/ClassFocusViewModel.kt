package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * View Model for the ClassFocusDialog.
 */
class ClassFocusViewModel(
    private val bookingDataRepository: BookingDataRepository
) : BaseViewModel<ClassFocusViewState, ClassFocusViewCommand>() {

    private val data: Flow<BookingData> = bookingDataRepository.getCurrentBookingData()

    init {
        // sets the default class focus: the first available one, or an empty ClassFocus
        // when none are available.
        viewModelScope.launch {
            // This overwrites any previously selected focus each time this view model is created.
            bookingDataRepository.updateData { data ->
                val focus = data.availableClassFocuses.firstOrNull()
                data.copy(selectedClassFocus = focus ?: ClassFocus())
            }
        }

        // collects the flow of current booking data.
        viewModelScope.launch {
            // Every emission rebuilds the summary and chosen focus fields, so repository updates,
            // including the default set above, reach the view.
            data.collect { bookingData ->
                updateViewState { state ->
                    state.copy(
                        bookingSummaryClassFocusDescription = bookingData.bookingClassFocusSummary,
                        chosenClassFocusRes = bookingData.selectedClassFocus.stringRes
                    )
                }
            }
        }
    }

    override fun createInitialState(): ClassFocusViewState = ClassFocusViewState()

    /**
     * Sends the navigate back command and clears any stored booking data.
     */
    fun onNavigateBack() {
        // Navigation is sent first; the repository clear runs asynchronously afterwards.
        sendViewCommand(ClassFocusViewCommand.NavigateBack)
        viewModelScope.launch { bookingDataRepository.clear() }
    }

    /**
     * Updates the stored booking data, and preps for navigating to the BookingSummaryDialog
     *
     * @param goalPreferences any information that could be useful for the teacher to know before the
     * start of class.
     */
    fun onContinueClick(goalPreferences: String) {
        // The update is launched but not awaited, so navigation is sent before goalPreferences is
        // guaranteed to be stored.
        viewModelScope.launch {
            bookingDataRepository.updateData { oldData ->
                oldData.copy(
                    goalPreferences = goalPreferences
                )
            }
        }

        sendViewCommand(ClassFocusViewCommand.NavigateToBookingSummaryDialog)
    }
}
