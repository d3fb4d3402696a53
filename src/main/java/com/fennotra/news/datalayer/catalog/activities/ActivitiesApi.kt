/*
 * Declares the Retrofit calls that fetch the details of one lesson activity from the backend.
 * Every call posts the same ActivityDetailRequestData body to the same endpoint. The calls differ
 * only in their response type, so the method a caller picks decides how the JSON reply is decoded.
 * All calls suspend and must run inside a coroutine.
 */
package com.fennotra.news.datalayer.catalog.activities

import com.fennotra.news.datalayer.catalog.activities.aiChat.AiChatLabResponse
import com.fennotra.news.datalayer.catalog.activities.bubbleGame.BubbleGameLabResponse
import com.fennotra.news.datalayer.catalog.activities.meaningMatch.MeaningMatchLabResponse
import com.fennotra.news.datalayer.catalog.activities.pictureHunt.PictureHuntLabResponse
import com.fennotra.news.datalayer.catalog.activities.pronunciation.PronunciationLabResponse
import com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz.MediaQuizLabResponse
import com.fennotra.news.datalayer.catalog.activities.quiz.textQuiz.TextQuizLabResponse
import com.fennotra.news.datalayer.catalog.activities.spelling.SpellingLabResponse
import com.fennotra.news.datalayer.catalog.activities.swipe.grammarSwipe.GrammarSwipeLabResponse
import com.fennotra.news.datalayer.catalog.activities.swipe.pictureSwipe.PictureSwipeLabResponse
import com.fennotra.news.datalayer.catalog.activityLab.ActivityDetailRequestData

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The path has no leading slash, so Retrofit resolves it against the configured base URL. A
 * non-2xx reply makes these suspend calls throw HttpException instead of returning a value.
 */
interface ActivitiesApi {

    /**
     * Pick the method whose response type matches the activity the request identifies, because the
     * endpoint itself never varies.
     */
    @POST("api/v0/lessons/activity-detail/")
    suspend fun getAiChatLab(@Body body: ActivityDetailRequestData): AiChatLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getBubbleGameLab(@Body body: ActivityDetailRequestData): BubbleGameLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getGrammarSwipeLab(@Body body: ActivityDetailRequestData): GrammarSwipeLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getMeaningMatchLab(@Body body: ActivityDetailRequestData): MeaningMatchLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getMediaQuizLab(@Body body: ActivityDetailRequestData): MediaQuizLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getPictureHuntLab(@Body body: ActivityDetailRequestData): PictureHuntLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getPictureSwipeLab(@Body body: ActivityDetailRequestData): PictureSwipeLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getPronunciationLab(@Body body: ActivityDetailRequestData): PronunciationLabResponse

    @POST("api/v0/lessons/activity-detail/")
    suspend fun getSpellingLab(@Body body: ActivityDetailRequestData): SpellingLabResponse

    /**
     * This is the same endpoint again; only TextQuizLabResponse differs, and it decides the parsed
     * shape.
     */
    @POST("api/v0/lessons/activity-detail/")
    suspend fun getTextQuizLab(@Body body: ActivityDetailRequestData): TextQuizLabResponse
}
