/*
 * Turns the current booking data stream into screen state and handles the screen's toggles and
 * back action. The init collector rebuilds state from each booking emission, adding lesson
 * durations and the cached user's credits and terms link. The policy toggle writes to the
 * repository rather than to the state, while the more-info toggle only changes local state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class BookingSummaryViewModel(
    private val cacheManager: CacheManager,
    private val bookingDataRepository: BookingDataRepository,
    private val lessonsDurationsRepository: LessonsDurationsRepository
) : BaseViewModel<BookingSummaryViewState, BookingSummaryViewCommand>() {
    override fun createInitialState() = BookingSummaryViewState()

    /**
     * Must stay above the init block: properties and init blocks run in source order, so moving
     * this below init would leave it uninitialized when collect starts.
     */
    private val data: Flow<BookingData> = bookingDataRepository.getCurrentBookingData()

    init {
        viewModelScope.launch {
            // Each emission rebuilds every field passed to copy; fields left out, such as
            // shouldShowMoreInfo, keep their current values.
            data.collect { data ->
                updateViewState { viewState ->
                    val durationsWithCredits =
                        lessonsDurationsRepository.getDurationsWithCredits()
                    val teacherName = data.teacherName
                    val bookingTimeSlotSummary = data.bookingTimeSlotSummary
                    val lessonDuration = data.lessonDuration
                    val teacherImageUrl = data.teacherImageUrl
                    // Credits and the terms link are read from the cache only when booking data
                    // emits, so cache changes alone do not refresh the screen.
                    val tutoringCreditsAvailable = cacheManager.user.tutoringCreditsAvailable
                    val creditsUsed = data.creditsUsed
                    val selectedClassFocus = data.selectedClassFocus
                    val termsAndConditionsUrl = cacheManager.user.organization.termsAndConditionsUrl

                    viewState.copy(
                        teacherName = teacherName,
                        lessonDuration = lessonDuration,
                        chosenTimeSlotDescription = bookingTimeSlotSummary,
                        teacherImageUrl = teacherImageUrl,
                        lessonsDurations = durationsWithCredits,
                        hasReadCancellationPolicy = data.hasReadCancellationPolicy,
                        availableCredits = tutoringCreditsAvailable,
                        creditsUsed = creditsUsed,
                        selectedClassFocus = selectedClassFocus,
                        cancellationPolicyLink = termsAndConditionsUrl
                    )
                }
            }
        }
    }

    /**
     * Purely local: this flag is never written to the booking data, so it survives later emissions
     * unchanged.
     */
    fun toggleShouldShowMoreInfo() {
        updateViewState {
            it.copy(
                shouldShowMoreInfo = !it.shouldShowMoreInfo
            )
        }
    }

    /**
     * The state's hasReadCancellationPolicy is set only by the init collector, so the screen shows
     * this flip only once the repository's flow emits the updated data.
     */
    fun toggleReadCancellationPolicy() {
        viewModelScope.launch {
            bookingDataRepository.updateData { data ->
                data.copy(hasReadCancellationPolicy = !data.hasReadCancellationPolicy)
            }
        }
    }

    fun onNavigateBack() {
        viewModelScope.launch {
            // Clearing runs before the command in the same coroutine, so NavigateBack is sent only
            // after clear returns; if clear throws, no command is sent.
            bookingDataRepository.clear()
            sendViewCommand(BookingSummaryViewCommand.NavigateBack)
        }
    }

}
