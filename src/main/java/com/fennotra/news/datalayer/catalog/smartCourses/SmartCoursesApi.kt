/*
 * Declares the Retrofit endpoints for smart courses: a paged, filterable course list, a course's
 * progress preview, the user's active smart-course units, and learning-object results. Every
 * method is suspend, so callers run it from a coroutine and Retrofit decodes each response into
 * the named type.
 */
package com.fennotra.news.datalayer.catalog.smartCourses

import com.fennotra.news.datalayer.catalog.smartCourses.activeCourses.ActiveCoursesListResponse
import com.fennotra.news.datalayer.catalog.smartCourses.list.CoursesListResponse
import com.fennotra.news.datalayer.catalog.smartCourses.preview.CoursePreviewResponse
import com.fennotra.news.datalayer.catalog.smartCourses.preview.EnrollRequestBody
import com.fennotra.news.datalayer.catalog.smartCourses.results.CourseResultsRequestBody
import com.fennotra.news.datalayer.catalog.smartCourses.results.CourseResultsResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SmartCoursesApi {

    /**
     * Paging is offset-based, returning up to limit items starting at offset. Retrofit leaves out
     * null query parameters, so unset filters are not sent; statuses and levelIds each take a
     * single string.
     */
    @GET("/api/v0/smart-courses/")
    suspend fun getCoursesByPage(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("assigned") isAssigned: Boolean? = null,
        @Query("status") statuses: String? = null,
        @Query("level_ids") levelIds: String? = null,
        @Query("title") title: String? = null
    ): CoursesListResponse

    /**
     * Sent as a POST to the course's progress path, with id filling {course_id}.
     */
    @POST("/api/v0/courses/{course_id}/progress/")
    suspend fun getCoursePreview(
        @Path("course_id") id: String,
        @Body body: EnrollRequestBody? = null
    ): CoursePreviewResponse

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path, not
     * from the host root as the other endpoints do.
     */
    @GET("api/v0/learning-units/user-active-smart-course-units/")
    suspend fun getActiveCoursesUnits(): ActiveCoursesListResponse

    /**
     * The result query travels in the POST body, not in the URL.
     */
    @POST("/api/v0/learning-objects/results/")
    suspend fun getCourseResults(@Body body: CourseResultsRequestBody): CourseResultsResponse
}
