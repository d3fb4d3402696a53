/*
 * Drives the teachers list screen. When the cached user has a timezone, it streams teachers from
 * the repository into view state and fetches a page each time the current filter emits; otherwise
 * it only flags the no-timezone view. Fetches run one at a time because each new fetch cancels the
 * previous job before launching on the IO dispatcher. Taps become view commands for booking or
 * profile navigation, and failures become an error command plus a recorded exception.
 */
package com.fennotra.news.view.classes.teachers

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.model.MyClassesType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AllTeachersViewModel(
    private val cacheManager: CacheManager,
    private val teachersRepository: TeachersRepository
) : BaseViewModel<AllTeachersViewState, AllTeachersViewCommand>() {
    /**
     * Holds the latest page fetch so that a new filter or page request can cancel it first.
     */
    private var fetchJob: Job? = null

    init {
        if (cacheManager.user.timezone.isNotEmpty()) {
            viewModelScope.launch {
                teachersRepository.getTeachers().collect { teachers ->
                    updateViewState {
                        // isLoading is cleared here too, so any teachers emission hides the
                        // spinner even while a fetch is still running.
                        copy(teachers = teachers, isLoading = false)
                    }
                }
            }

            viewModelScope.launch {
                teachersRepository.getCurrentFilter().collect {
                    fetchNextPage()
                }
            }
        } else {
            updateViewState {
                copy(shouldShowNoTimeZoneView = true)
            }
        }
    }

    override fun createInitialState(): AllTeachersViewState {
        return AllTeachersViewState()
    }

    fun fetchNextPage() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            updateViewState { copy(isLoading = true) }
            val result = teachersRepository.fetchNextPage()
            result.getOrNull()?.let {
                // A cancelled job skips clearing isLoading and leaves that to the newer fetch that
                // replaced it.
                if (!isActive) return@launch
                updateViewState { copy(isLoading = false) }
            }
            result.failureOrNull()?.let { error ->
                updateViewState { copy(isLoading = false) }
                // Errors caused by cancellation, such as a fetch cancelled by a newer one, are not
                // shown to the user or recorded.
                if (error.cause !is CancellationException) {
                    handleVoxyError(error)
                }
            }
        }
    }

    fun onTeacherClick(
        teacherId: String,
        teacherName: String,
        teacherImageUrl: String,
    ) {
        sendViewCommand(
            AllTeachersViewCommand.NavigateToBookingFlow(
                bookingData = BookingData(
                    teacherId = teacherId,
                    teacherName = teacherName,
                    teacherImageUrl = teacherImageUrl,
                    classType = MyClassesType.PRIVATE
                )
            )
        )
    }

    fun onOpenProfileClick() {
        // The profile destination depends on whether the new learner home flag is set in the
        // cache.
        if (cacheManager.isNewLearnerHomeEnabled) {
            sendViewCommand(AllTeachersViewCommand.NavigateToProfile)
        } else {
            sendViewCommand(AllTeachersViewCommand.NavigateToProfileFromLegacyHome)
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(AllTeachersViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }
}
