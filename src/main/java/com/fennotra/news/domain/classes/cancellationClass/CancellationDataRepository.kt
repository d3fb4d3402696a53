/*
 * Contract for a cancellation draft that is observed as a flow, edited through an update block and
 * cleared, with the booking data read synchronously.
 */
package com.fennotra.news.domain.classes.cancellationClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationData
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface CancellationDataRepository {
    val currentCancellationData: Flow<CancellationData>
    fun getBookingData(): BookingData
    /**
     * The block gets the current data both as receiver and as argument, and returns the data that
     * replaces it.
     */
    suspend fun updateData(updateBlock: CancellationData.(CancellationData) -> CancellationData)
    suspend fun clear()
    suspend fun deleteClass(): VoxyResult<Unit, VoxyError>
}
