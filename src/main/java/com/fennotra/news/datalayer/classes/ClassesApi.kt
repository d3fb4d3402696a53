/*
 * Retrofit declarations for the live-instruction calendar and messenger endpoints: paging a
 * student's classes, updating a class topic, and reading and posting class messages.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.datalayer.classes.myClasses.MessagesResponse
import com.fennotra.news.datalayer.meeting.PostMessageRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassesApi {
    /**
     * The mode string is passed through unchanged from the repository's configuration.
     */
    @GET("/live-instruction/v0/calendar/classes/closest/")
    suspend fun getClassesByPage(
        @Query("student") studentId: Int,
        @Query("offset") offset: Int,
        @Query("mode") mode: String
    ): ClassesResponse

    /**
     * Returns the raw Response, so a non-2xx status comes back as a value to check with
     * isSuccessful. The other calls throw for such statuses.
     */
    @PATCH("/live-instruction/v0/calendar/classes/{classId}/update-topic")
    suspend fun updateClassFocus(
        @Path("classId") classId: String,
        @Body body: UpdateClassFocusRequest
    ): Response<Unit>

    /**
     * When timeToken is null, Retrofit leaves that query parameter out of the request.
     */
    @GET("/messenger/api/v1/messages")
    suspend fun getMessagesByPage(
        @Query("limit") limit: Int,
        @Query("direction") direction: String,
        @Query("object_reference_pk") classId: String,
        @Query("timetoken") timeToken: String?
    ): MessagesResponse

    @POST("/messenger/api/v1/messages")
    suspend fun postMessage(@Body body: PostMessageRequestBody)
}
