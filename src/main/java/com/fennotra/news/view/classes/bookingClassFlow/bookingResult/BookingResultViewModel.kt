/*
 * Drives the booking result screen. On creation it keeps copying the repository's current booking
 * data into view state and submits the booking straight away. When scheduling succeeds, the
 * loading flag is turned off and the returned cancellation hours are stored. When it fails, the
 * loading flag is turned off, an error command is emitted and the booking data is cleared.
 * Finishing or navigating also clears the repository, always after a short delay.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookingResultViewModel(
    private val cacheManager: CacheManager,
    private val bookingDataRepository: BookingDataRepository
) : BaseViewModel<BookingResultViewState, BookingResultViewCommand>() {

    /**
     * Flow of the booking in progress, collected in init for as long as viewModelScope lives.
     */
    private val data = bookingDataRepository.getCurrentBookingData()

    init {
        viewModelScope.launch {
            data.collect { bookingData ->
                updateViewState { state ->
                    with(bookingData) {
                        // Each emission overwrites only the booking-derived fields, so isLoading
                        // and cancelHours, which scheduleClass sets, are kept.
                        state.copy(
                            teacherName = teacherName,
                            lessonDuration = lessonDuration,
                            chosenTimeSlotDescription = bookingTimeSlotSummary,
                            teacherImageUrl = teacherImageUrl,
                            cancellationPolicyLink = cacheManager.user.organization.termsAndConditionsUrl,
                            startTime = scheduledClassTime,
                            classFocusRes = selectedClassFocus.stringRes,
                            classType = classType
                        )
                    }
                }
            }
        }
        // The booking is submitted as soon as the view model is created; no user action triggers
        // it.
        scheduleClass()
    }

    private fun scheduleClass() {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            // The repository call runs on IO, and the state updates and commands that follow are
            // issued from that context too.
            withContext(Dispatchers.IO) {
                val result = bookingDataRepository.scheduleClass()
                result.getOrNull()?.let { classData ->
                    updateViewState { copy(isLoading = false, cancelHours = classData.cancelHours) }
                }
                // On failure, loading stops, the error is shown and the booking data is cleared.
                result.failureOrNull()?.let { error ->
                    updateViewState { copy(isLoading = false) }
                    handleVoxyError(error)
                    clearRepository()
                }
            }
        }
    }

    fun onFinishBooking() {
        sendViewCommand(BookingResultViewCommand.FinishBooking)
        clearRepository()
    }

    fun onNavigateToMyClasses() {
        // The flag only picks which navigation command the view receives; the repository is
        // cleared either way.
        if (cacheManager.isNewLearnerHomeEnabled) {
            sendViewCommand(BookingResultViewCommand.NavigateToMyClasses)
        } else {
            sendViewCommand(BookingResultViewCommand.NavigateToMyClassesFromLegacyHome)
        }
        clearRepository()
    }

    override fun createInitialState(): BookingResultViewState {
        return BookingResultViewState()
    }

    private fun clearRepository() {
        // Clears the booking data after a short delay
        viewModelScope.launch {
            // Clearing waits 500 ms, so it happens after the command just sent rather than at the
            // same moment.
            delay(500.milliseconds)
            bookingDataRepository.clear()
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(BookingResultViewCommand.ShowError(error.errorMessageRes))
        // Only errors that carry a cause are recorded; the message shown always comes from
        // errorMessageRes.
        error.cause?.let { recordException(it) }
    }
}
