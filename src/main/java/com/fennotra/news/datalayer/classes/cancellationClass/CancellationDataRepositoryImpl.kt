/*
 * Keeps one in-progress class cancellation in an in-memory state flow that callers fill in step by
 * step, then sends its class id, reason text and reason key to the calendar API to delete the
 * class. updateData and clear are the only writers of that state. deleteClass and getBookingData
 * only read its latest value, so the cancellation details must be set before deleteClass is
 * called.
 */
package com.fennotra.news.datalayer.classes.cancellationClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.datalayer.classes.bookingClass.CalendarApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CancellationDataRepositoryImpl(
    private val calendarApi: CalendarApi,
) : CancellationDataRepository {
    private val _currentCancellationData = MutableStateFlow(CancellationData())
    override val currentCancellationData: Flow<CancellationData> = _currentCancellationData

    override suspend fun updateData(updateBlock: CancellationData.(CancellationData) -> CancellationData) {
        // update retries the block whenever another writer changed the value in between, so
        // updateBlock can run more than once and should be free of side effects.
        _currentCancellationData.update { it.updateBlock(it) }
    }

    override suspend fun clear() {
        _currentCancellationData.update { CancellationData() }
    }

    override suspend fun deleteClass(): VoxyResult<Unit, VoxyError> {
        return try {
            // Reads a single snapshot, so updates made while the request is in flight are not part
            // of it.
            val classData = _currentCancellationData.value
            val response =
                calendarApi.deleteClass(
                    classData.classId,
                    DeleteClassDataRequest(
                        reasonServerMessage = classData.cancellationReason,
                        reasonServerKey = classData.cancellationReasonServerKey,
                    ),
                )
            // Maps the HTTP status to a result: for example 404 gives ClassNotFound, while an
            // unlisted failure such as 500 gives UnknownApiError.
            when {
                response.isSuccessful -> VoxyResult.Success(Unit)
                response.code() == 404 -> VoxyResult.failure(VoxyError.VoxyApiError.ClassNotFound())
                response.code() == 422 -> VoxyResult.failure(VoxyError.VoxyApiError.ValidationError())
                response.code() == 502 -> VoxyResult.failure(VoxyError.VoxyApiError.WebackendError())
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
            }
        } catch (e: Exception) {
            // Any thrown exception, such as a network failure, is returned as UnknownError
            // carrying the cause instead of propagating.
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }

    override fun getBookingData(): BookingData {
        // Only the teacher fields are carried over from the current state.
        return _currentCancellationData.value.run {
            BookingData(
                teacherId = teacherId,
                teacherName = teacherName,
                teacherImageUrl = teacherImageUrl,
            )
        }
    }
}
