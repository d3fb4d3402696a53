/*
 * Feeds the confirmation screen by following the shared booking data and rebuilding the view state
 * on every emission, adding the learner's credits and the policy link from the cache. The policy
 * checkbox round-trips through the repository, so a toggle shows on screen only once the
 * repository emits the changed data.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.lifecycle.viewModelScope
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Mirrors the booking gathered so far, with the learner's credits, into the confirmation screen.
 */
class BookingConfirmationViewModel(
    private val cacheManager: CacheManager,
    private val bookingDataRepository: BookingDataRepository
) : BaseViewModel<BookingConfirmationViewState, BookingConfirmationViewCommand>() {

    override fun createInitialState() = BookingConfirmationViewState()

    init {
        viewModelScope.launch {
            // Runs until the flow completes or viewModelScope is cancelled.
            bookingDataRepository.getCurrentBookingData().collect { data ->
                updateViewState {
                    copy(
                        teacherName = data.teacherName,
                        teacherImageUrl = data.teacherImageUrl,
                        lessonDuration = data.lessonDuration,
                        chosenTimeSlotDescription = data.bookingTimeSlotSummary,
                        availableCredits = cacheManager.user.tutoringCreditsAvailable,
                        creditsUsed = data.creditsUsed,
                        classFocusRes = data.selectedClassFocus.stringRes,
                        hasReadCancellationPolicy = data.hasReadCancellationPolicy,
                        cancellationPolicyLink = cacheManager.user.organization.termsAndConditionsUrl
                    )
                }
            }
        }
    }

    fun toggleReadCancellationPolicy() {
        viewModelScope.launch {
            // The flag is inverted from the repository's data, not from the view state.
            bookingDataRepository.updateData { data ->
                data.copy(hasReadCancellationPolicy = !data.hasReadCancellationPolicy)
            }
        }
    }

    fun onNavigateBack() {
        sendViewCommand(BookingConfirmationViewCommand.NavigateBack)
    }
}
