/*
 * Keeps booking data that callers change through updateData, observe as a Flow, reset with clear
 * and schedule as a class.
 */
package com.fennotra.news.domain.classes.bookingClass

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.bookingClass.BookingData
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.classes.model.MyClassData
import kotlinx.coroutines.flow.Flow

interface BookingDataRepository {
    /**
     * The block receives BookingData both as receiver and argument and returns the new value.
     */
    suspend fun updateData(updateBlock: BookingData.(BookingData) -> BookingData)

    fun getCurrentBookingData(): Flow<BookingData>

    suspend fun clear()

    suspend fun scheduleClass(): VoxyResult<MyClassData, VoxyError>
}
