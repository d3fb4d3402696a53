/*
 * Declares the lesson-lab HTTP endpoints as suspend functions that Retrofit implements, so each
 * call must run inside a coroutine. It covers paged lesson listing, progress previews for lessons
 * and achievement tests, learning-object results, and a multipart pronunciation upload. Both
 * preview calls return the same LessonPreviewResponse type.
 */
package com.fennotra.news.datalayer.catalog.lessonLab

import com.fennotra.news.datalayer.catalog.activities.pronunciation.PronunciationPostRecordResponse
import com.fennotra.news.datalayer.catalog.lessonLab.list.LessonLabListResponse
import com.fennotra.news.datalayer.catalog.lessonLab.preview.AncestorsIds
import com.fennotra.news.datalayer.catalog.lessonLab.preview.LessonPreviewResponse
import com.fennotra.news.datalayer.catalog.lessonLab.results.LessonResultsRequestBody
import com.fennotra.news.datalayer.catalog.lessonLab.results.LessonResultsResponse
import com.fennotra.news.domain.catalog.lessonLab.achievementTest.AchievementTestPreviewRequestBody

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface LessonLabApi {
    /**
     * Pages with limit and offset. The filter arguments are nullable strings, and Retrofit leaves
     * any null query value out of the URL, so passing null drops that filter.
     */
    @GET("/api/v0/lessons/")
    suspend fun getLessonLabsByPage(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("resource_types") resourceTypes: String?,
        @Query("status") statuses: String?,
        @Query("level_ids") levelIds: String?,
        @Query("title") title: String?,
    ): LessonLabListResponse

    /**
     * Sent as a POST, with the lesson id in the path and the ancestor ids as the request body.
     */
    @POST("/api/v0/lessons/{lesson_id}/progress/")
    suspend fun getLessonLabPreview(
        @Path("lesson_id") id: String,
        @Body ancestorsIds: AncestorsIds,
    ) : LessonPreviewResponse

    @POST("/api/v0/learning-objects/results/")
    suspend fun getLessonResults(
        @Body body: LessonResultsRequestBody
    ): LessonResultsResponse

    @POST("/api/v0/achievement-tests/{test_id}/progress/")
    suspend fun getAchievementTestPreview(
        @Path("test_id") id: String,
        @Body body: AchievementTestPreviewRequestBody,
    ) : LessonPreviewResponse

    /**
     * The text fields are RequestBody parts named by their annotations. The audio part has no name
     * in its annotation, as Retrofit requires for MultipartBody.Part, so its part name and
     * filename come from how the caller builds it.
     */
    @Multipart
    @POST("api/v0/score-word/")
    suspend fun postPronunciationRecord(
        @Part("text") text: RequestBody,
        @Part("user_id") userId: RequestBody,
        @Part audioFile: MultipartBody.Part,
        @Part("activity_slug") activitySlug: RequestBody,
    ): PronunciationPostRecordResponse
}
