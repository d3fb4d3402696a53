/*
 * Declares the Retrofit endpoints for activity labs: a paged and filtered list, a resource's
 * activity menu and content by id and version, progress completion, AI chat replies and feedback,
 * and audio upload for transcription. Every method is suspend, so calls must come from a
 * coroutine. All but the progress post return the parsed body directly, so an HTTP error reply
 * there surfaces as a thrown exception.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import com.fennotra.news.datalayer.catalog.activities.aiChat.AiChatHistoryRequestData
import com.fennotra.news.datalayer.catalog.activities.aiChat.TranscribedTextResponse
import com.fennotra.news.datalayer.catalog.activities.aiChat.feedback.AiChatFeedbackResponse
import com.fennotra.news.datalayer.catalog.activities.aiChat.messages.AiBotMessageResponse
import com.fennotra.news.datalayer.catalog.activityLab.list.ActivityLabListResponse
import com.fennotra.news.datalayer.catalog.activityLab.resourceMenu.ActivityLabResourceResponse
import com.fennotra.news.datalayer.catalog.lessonLab.contentOverview.ContentOverviewResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ActivityLabApi {

    /**
     * Offset and limit page the list, for example offset 20 with limit 10 asks for items 21 to 30.
     */
    @GET("api/v1/activity-lab-resources/")
    suspend fun getActivityLabs(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("activity_type_filter") filter: String,
    ): ActivityLabListResponse

    /**
     * The leading slash resolves against the host root and drops any path segment of the base URL,
     * while the other endpoints resolve relative to it.
     */
    @GET("/api/v1/activities/by-resource/{resource_id}/{version}/")
    suspend fun getActivityLabResource(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): ActivityLabResourceResponse

    @GET("api/v1/activities/by-resource/{resource_id}/{version}/content")
    suspend fun fetchResource(
        @Path("resource_id") id: String,
        @Path("version") version: String,
    ): ContentOverviewResponse

    /**
     * Response<Void> carries no body, so a non-2xx reply does not throw and callers must check the
     * status themselves.
     */
    @POST("api/v1/activities/complete-activity-progress")
    suspend fun postActivityLabProgress(
        @Body progress: ActivityLabProgress
    ): Response<Void>

    /**
     * This endpoint and the feedback call take the same chat history type; this one returns the
     * next bot message.
     */
    @POST("api/v1/activities/ai-chat/responses")
    suspend fun fetchAiBotResponseMessage(
        @Body history: AiChatHistoryRequestData
    ): AiBotMessageResponse


    @POST("api/v1/activities/ai-feedback")
    suspend fun fetchAiChatFeedback(
        @Body history: AiChatHistoryRequestData
    ): AiChatFeedbackResponse


    /**
     * The audio part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own form name and filename.
     */
    @Multipart
    @POST("api/v1/activities/ai-speaking-chat/upload-audio")
    suspend fun transcribeAudio(
        @Part("user_id") userId: RequestBody,
        @Part audioFile: MultipartBody.Part
    ): TranscribedTextResponse
}
