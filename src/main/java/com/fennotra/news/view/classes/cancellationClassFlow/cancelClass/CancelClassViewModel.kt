/*
 * Drives the cancel-class screen from the class details passed in under "cancellation_data". On
 * creation it copies those details into the shared cancellation repository and formats the class
 * time for display. Reason picks and free-text edits then rewrite the repository's reason fields,
 * while every user action that leaves the screen is sent as a view command. Going back clears the
 * repository after a short delay, and the policy dialog is built from the same saved-state data.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationData
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationPolicyData
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationReason
import com.fennotra.news.view.utils.toLocalizedLongDateWithTimeRange
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CancelClassViewModel(
    val savedStateHandle: SavedStateHandle,
    private val cacheManager: CacheManager,
    private val cancellationDataRepository: CancellationDataRepository,
) : BaseViewModel<CancelClassViewState, CancelClassViewCommand>() {

    init {
        // A missing argument falls back to a default CancellationData, so the rest of init runs on
        // its default values.
        val data = savedStateHandle.get<CancellationData>("cancellation_data") ?: CancellationData()

        // Copy the class details into the stored data, keeping the reason and penalty fields already there
        viewModelScope.launch {
            cancellationDataRepository.updateData {
                copy(
                    teacherId = data.teacherId,
                    teacherName = data.teacherName,
                    teacherImageUrl = data.teacherImageUrl,
                    scheduledClassTime = data.scheduledClassTime,
                    durationMinutes = data.durationMinutes,
                    classId = data.classId,
                    classType = data.classType,
                    cancelHours = data.cancelHours,
                )
            }
        }

        updateViewState {
            // ZonedDateTime.parse needs an ISO-8601 zoned timestamp and throws
            // DateTimeParseException otherwise; the range end is derived from the duration in
            // whole minutes.
            val localizedClassTime = ZonedDateTime.parse(data.scheduledClassTime).toLocalizedLongDateWithTimeRange(
                Locale.forLanguageTag(cacheManager.user.language),
                data.durationMinutes.inWholeMinutes,
            )

            copy(
                localizedClassTime = localizedClassTime,
                classType = data.classType,
            )
        }
    }

    override fun createInitialState(): CancelClassViewState {
        return CancelClassViewState()
    }

    fun onReasonSelected(
        context: Context,
        reason: String,
        userReason: String,
    ) {
        val selectedReasonObject = CancellationReason.getByLocalizedText(context, reason)
        // For OTHER the typed text is kept and the text field enabled; any predefined reason drops
        // the typed text.
        val userReasonReady = when (selectedReasonObject) {
            CancellationReason.OTHER -> {
                updateViewState {
                    copy(shouldEnableUserReason = true)
                }
                userReason
            }

            else -> {
                updateViewState {
                    copy(shouldEnableUserReason = false)
                }
                ""
            }
        }

        // Mirrors the branch above, so the repository ends up holding either free text with an
        // empty key or a server key with empty text, never both.
        val reasonKey = when (selectedReasonObject) {
            CancellationReason.OTHER -> {
                updateViewState {
                    copy(shouldEnableUserReason = true)
                }
                ""
            }

            else -> {
                updateViewState {
                    copy(shouldEnableUserReason = false)
                }
                selectedReasonObject.serverKey
            }
        }

        viewModelScope.launch {
            cancellationDataRepository.updateData {
                copy(
                    cancellationReason = userReasonReady,
                    cancellationReasonServerKey = reasonKey,
                )
            }
        }
    }

    /**
     * Typing clears the server key, so free text replaces any predefined reason chosen earlier.
     */
    fun onUserReasonChanged(reason: String) {
        viewModelScope.launch {
            cancellationDataRepository.updateData {
                copy(cancellationReason = reason, cancellationReasonServerKey = "")
            }
        }
    }

    fun onCancelClassClick() {
        // Only navigates; the chosen reason is already in the repository from earlier calls.
        sendViewCommand(CancelClassViewCommand.NavigateToCancellationResult)
    }

    fun onNavigateBackClick() {
        sendViewCommand(CancelClassViewCommand.NavigateBack)
        viewModelScope.launch {
            // Clearing waits 500 ms after NavigateBack is sent; since it runs in viewModelScope,
            // clearing the ViewModel first cancels it and the data stays.
            delay(500.toDuration(DurationUnit.MILLISECONDS))
            cancellationDataRepository.clear()
        }
    }

    fun onCancellationPolicyClick() {
        val cancellationData = savedStateHandle.get<CancellationData>("cancellation_data") ?: CancellationData()
        // Credits use integer division by MINUTES_PER_ONE_CREDIT, so 45 minutes gives 3 and 50
        // minutes also gives 3.
        val cancelClassPolicyData = CancellationPolicyData(
            cancellationData.durationMinutes.inWholeMinutes.toInt() / MINUTES_PER_ONE_CREDIT,
            cacheManager.user.organization.termsAndConditionsUrl,
            cancellationData.canCancelWithoutPenalty,
            cancellationData.cancelHours,
        )
        sendViewCommand(CancelClassViewCommand.NavigateToCancellationPolicyDialog(cancelClassPolicyData))
    }

    companion object {
        private const val MINUTES_PER_ONE_CREDIT = 15
    }
}
