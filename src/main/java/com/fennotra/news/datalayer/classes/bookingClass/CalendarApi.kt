/*
 * Declares the Retrofit calls behind booking: paged weekly availability for a teacher, a
 * one-to-one class booking, and dismissal of a class. The suspend functions run as coroutines.
 * Booking returns the parsed body and throws HttpException on error statuses. Dismissal returns
 * the raw Response, so its caller checks status codes itself.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import com.fennotra.news.datalayer.classes.ClassResponse
import com.fennotra.news.datalayer.classes.cancellationClass.DeleteClassDataRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CalendarApi {
    @GET("live-instruction/v0/calendar/avail/by_week/{page}")
    suspend fun getAvailabilityByWeek(
        @Path("page") page: Int,
        @Query("teacher_hashed_email") teacherId: String,
        @Query("student_timezone") studentTimezone: String,
        @Query("slots_length") lessonDuration: Int?,
    ): AvailabilityByWeekResponse

    @POST("live-instruction/v0/calendar/classes/book/1-1/")
    suspend fun postPrivateClassBooking(
        @Body bookingData: PostBookingDataRequest
    ): ClassResponse

    /**
     * Dismissal uses PATCH on the class rather than DELETE.
     */
    @PATCH("live-instruction/v0/calendar/classes/{class_id}/dismiss")
    suspend fun deleteClass(
        @Path("class_id") classId: String,
        @Body deleteClassData: DeleteClassDataRequest
    ): Response<Unit>
}
