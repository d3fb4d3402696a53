/*
 * Declares the Retrofit call that fetches one page of teachers as a TeachersResponse, filtered by
 * learning language, timezone and availability.
 */
package com.fennotra.news.datalayer.classes.teachers

import retrofit2.http.GET
import retrofit2.http.Query

interface TeachersApi {
    /**
     * limit and offset select the page, and Retrofit sends each element of dayParts and weekDays
     * as its own repeated query parameter.
     */
    @GET("/live-instruction/v0/search/teacher/")
    suspend fun getTeachersByPage(
        @Query("student_learning_language") studentLearningLanguage: String,
        @Query("student_timezone") studentTimezone: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("day_parts") dayParts: List<String>,
        @Query("weekdays") weekDays: List<String>,
    ): TeachersResponse
}
