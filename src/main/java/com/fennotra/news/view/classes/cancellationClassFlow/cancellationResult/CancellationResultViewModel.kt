/*
 * Shows the outcome of cancelling a class. On creation it starts mirroring the repository's
 * current cancellation data into view state, then asks the repository to delete the class. While
 * the delete runs, the loading flag is on. Either outcome turns it off, and a failure also emits
 * an error command and clears the repository. Each navigation method sends its command first and
 * clears the repository half a second later.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.toLocalizedShortDateWithTimeRange
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancellationResultViewModel(
    private val locale: String,
    private val cancellationDataRepository: CancellationDataRepository,
) : BaseViewModel<CancellationResultViewState, CancellationResultViewCommand>() {

    private val data = cancellationDataRepository.currentCancellationData

    init {
        viewModelScope.launch {
            data.collect { cancellationData ->
                val startDate = if (cancellationData.scheduledClassTime.isNotEmpty()) {
                    val zonedDateTime = ZonedDateTime.parse(cancellationData.scheduledClassTime)
                    // The duration is truncated to whole minutes, so 90 minutes gives a 90-minute
                    // range.
                    zonedDateTime.toLocalizedShortDateWithTimeRange(
                        Locale.forLanguageTag(locale),
                        cancellationData.durationMinutes.inWholeMinutes,
                    )
                } else {
                    ""
                }

                updateViewState {
                    copy(
                        teacherName = cancellationData.teacherName,
                        teacherImageUrl = cancellationData.teacherImageUrl,
                        startTime = startDate,
                        lessonDuration = cancellationData.durationMinutes.inWholeMinutes.toInt(),
                        classType = cancellationData.classType,
                    )
                }
            }
        }

        // The delete runs in its own coroutine, independent of the data collection started above.
        cancelClass()
    }

    override fun createInitialState(): CancellationResultViewState = CancellationResultViewState()

    private fun cancelClass() {
        viewModelScope.launch {
            updateViewState { copy(isLoading = true) }
            withContext(Dispatchers.IO) {
                // Success only ends loading; failure also reports the error and clears the cached
                // cancellation data.
                val result = cancellationDataRepository.deleteClass()
                result.getOrNull()?.let {
                    updateViewState { copy(isLoading = false) }
                }
                result.failureOrNull()?.let {
                    updateViewState { copy(isLoading = false) }
                    handleVoxyError(it)
                    clearRepository()
                }
            }
        }
    }

    fun onNavigateToBookingClassFlow() {
        viewModelScope.launch {
            sendViewCommand(
                CancellationResultViewCommand.NavigateToBookingClassFlow(
                    cancellationDataRepository.getBookingData(),
                ),
            )
            clearRepository()
        }
    }

    fun onNavigateToMyClasses() {
        viewModelScope.launch {
            sendViewCommand(CancellationResultViewCommand.NavigateToMyClasses)
            clearRepository()
        }
    }

    private fun clearRepository() {
        viewModelScope.launch {
            // The clear runs in a separate coroutine after 500 ms, so callers return without
            // waiting for it.
            delay(500.milliseconds)
            cancellationDataRepository.clear()
        }
    }

    private fun handleVoxyError(voxyError: VoxyError) {
        sendViewCommand(CancellationResultViewCommand.ShowError(voxyError.errorMessageRes))
        // The cause is optional and is recorded only when present.
        voxyError.cause?.let { recordException(it) }
    }
}
