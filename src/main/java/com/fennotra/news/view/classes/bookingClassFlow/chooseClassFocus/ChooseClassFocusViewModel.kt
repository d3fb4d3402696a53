/*
 * Holds the class focuses for the booking in progress and marks the selected one. In init it
 * subscribes to the repository's booking data and rebuilds the list on each emission, marking
 * selectedClassFocus. A click writes the choice to the repository in a coroutine and also updates
 * the view state at once, so the marks change without waiting for the repository to emit again.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ChooseClassFocusViewModel(
    private val bookingDataRepository: BookingDataRepository,
) : BaseViewModel<ChooseClassFocusViewState, ChooseClassFocusViewCommand>() {

    private val data = bookingDataRepository.getCurrentBookingData()

    init {
        data
            .onEach { bookingData ->
                updateViewState {
                    copy(
                        availableFocuses = bookingData.availableClassFocuses
                            .map { SelectableItem(it, false) }
                            .applySelectedValue(
                                listOf(bookingData.selectedClassFocus)
                            )
                    )
                }
            }.flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    override fun createInitialState() = ChooseClassFocusViewState()

    fun onClassFocusClick(classFocus: ClassFocus) {
        viewModelScope.launch {
            bookingDataRepository.updateData { copy(selectedClassFocus = classFocus) }
        }

        // Every item is reset to unselected, then only the clicked focus is marked. For example, A
        // (selected) and B, then a click on B, gives A unselected and B selected.
        updateViewState {
            copy(
                availableFocuses = availableFocuses
                    .map { it.value }
                    .map { SelectableItem(it, false) }
                    .applySelectedValue(
                        listOf(classFocus)
                    )
            )
        }

    }

    // Marks as selected every item whose value is in the given list.
    private fun <T> List<SelectableItem<T>>.applySelectedValue(selected: List<Any?>): List<SelectableItem<T>> {
        // New SelectableItem objects replace the matches, and the receiver list is not changed.
        // Matching uses equals, so a null selectedClassFocus marks only null values.
        val items = toMutableList()
        for (i in items.indices) {
            if (selected.contains(items[i].value)) {
                items[i] = SelectableItem(items[i].value, true)
            }
        }
        return items
    }
}
