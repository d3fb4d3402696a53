/*
 * Keeps one in-progress booking as shared state and turns it into calendar server calls. Callers
 * change the state through updateData, watch it through getCurrentBookingData, and then call
 * scheduleClass. That call reads the current snapshot. When a class is pending cancellation, it
 * dismisses that class with a reschedule reason before booking the new one. Server statuses and
 * exceptions become typed failures instead of being thrown, except coroutine cancellation during
 * booking.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.mapToMyClass
import com.fennotra.news.datalayer.classes.cancellationClass.DeleteClassDataRequest
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationReason
import com.fennotra.news.view.classes.model.MyClassData

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import retrofit2.HttpException

/**
 * languageCode goes into every booking request, while cacheManager's user supplies the locale and
 * timezone used to map the returned class.
 */
class BookingDataRepositoryImpl(
    private val languageCode: String,
    private val calendarApi: CalendarApi,
    private val cacheManager: CacheManager
) : BookingDataRepository {
    /**
     * The booking methods read .value at call time, so they see whatever updateData last stored.
     */
    private val _currentBookingData = MutableStateFlow(BookingData())
    /**
     * It is upcast to Flow so that outside code can observe the state but cannot emit into it.
     */
    private val currentBookingData: Flow<BookingData> = _currentBookingData

    override fun getCurrentBookingData(): Flow<BookingData> = currentBookingData

    /**
     * The block gets the current value as both receiver and argument, and its return value
     * replaces the state. MutableStateFlow.update retries the block if another writer races it, so
     * the block may run more than once.
     */
    override suspend fun updateData(updateBlock: BookingData.(BookingData) -> BookingData) {
        _currentBookingData.update { it.updateBlock(it) }
    }

    override suspend fun clear() {
        // Resetting to a default BookingData drops every selection, including any pending
        // cancellation id.
        _currentBookingData.update { BookingData() }
    }

    // A pending cancellation id means this is a reschedule: the old class is dismissed first.
    override suspend fun scheduleClass(): VoxyResult<MyClassData, VoxyError> {
        // An empty id means a plain booking.
        return if (_currentBookingData.value.classCancellationId.isNotEmpty()) {
            deleteClass()
        } else {
            postClassBooking()
        }
    }

    private suspend fun postClassBooking(): VoxyResult<MyClassData, VoxyError> {
        return try {
            val myClass = calendarApi.postPrivateClassBooking(
                PostBookingDataRequest(
                    focus = _currentBookingData.value.selectedClassFocus.serverUpdateKey,
                    scheduledAt = _currentBookingData.value.scheduledClassTime,
                    durationMinutes = _currentBookingData.value.lessonDuration,
                    teacherHashedEmail = _currentBookingData.value.teacherId,
                    languageCode = languageCode
                )
            )

            // The booking succeeded, so the class that was being rescheduled is no longer pending.
            _currentBookingData.update { it.copy(classCancellationId = "") }
            // The user's cached language is parsed as a BCP 47 tag, so a value such as "es-MX"
            // gives the locale used for the class data.
            VoxyResult.success(
                myClass.mapToMyClass(
                    Locale.forLanguageTag(cacheManager.user.language),
                    cacheManager.user.timezone
                )
            )
        } catch (e: CancellationException) {
            // This is rethrown so that coroutine cancellation propagates instead of turning into a
            // failure result.
            throw e
        } catch (e: HttpException) {
            // For example, a 400 response becomes a scheduling conflict and a 404 becomes a
            // teacher-not-found error; any other status becomes an unknown API error.
            when (e.code()) {
                400 -> VoxyResult.failure(VoxyError.VoxyApiError.SchedulingConflictError())
                404 -> VoxyResult.failure(VoxyError.VoxyApiError.TeacherNotFoundError())
                else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
            }
        } catch (e: Exception) {
            // Failures that are not HTTP errors, such as network or parsing errors, keep their
            // cause inside UnknownError.
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }

    private suspend fun deleteClass(): VoxyResult<MyClassData, VoxyError> {
        return try {
            // The call returns Response<Unit>, so a non-2xx status does not throw and is checked
            // below instead.
            val response = calendarApi.deleteClass(
                classId = _currentBookingData.value.classCancellationId,
                deleteClassData = DeleteClassDataRequest(
                    reasonServerMessage = "",
                    reasonServerKey = CancellationReason.RESCHEDULE.serverKey
                )
            )

            if (response.isSuccessful) {
                // Booking happens only after the dismissal succeeds; the pending id is cleared
                // once the old class is dismissed, so a retry only books.
                _currentBookingData.update { it.copy(classCancellationId = "") }
                // The booking outcome becomes the result of the whole reschedule, even if the
                // booking fails after the dismissal succeeded.
                postClassBooking()
            } else {
                // For example, a 422 response reports that the class was already dismissed.
                when (response.code()) {
                    404 -> VoxyResult.failure(VoxyError.VoxyApiError.ClassNotFound())
                    422 -> VoxyResult.failure(VoxyError.VoxyApiError.ClassAlreadyDismissed())
                    502 -> VoxyResult.failure(VoxyError.VoxyApiError.WebackendError())
                    else -> VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
                }
            }
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }
}
