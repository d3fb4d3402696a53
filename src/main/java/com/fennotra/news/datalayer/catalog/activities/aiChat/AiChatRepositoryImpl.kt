/*
 * Talks to the activity lab API for AI chat. It can ask for the bot's next reply or for feedback
 * on a conversation, and it can upload a recorded audio file for transcription. Both chat calls
 * build the same request from the history through getAiChatHistoryRequestData. Each public method
 * catches errors and returns a failure result instead of throwing. CancellationException is
 * rethrown so coroutine cancellation still propagates and does not become a failure result.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.activities.aiChat.feedback.toFeedbackItem
import com.fennotra.news.datalayer.catalog.activities.aiChat.messages.mapToAiChatAudioMessage
import com.fennotra.news.datalayer.catalog.activities.aiChat.messages.mapToAiChatTextMessage
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatRepository
import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem
import com.fennotra.news.mixin.CacheManager

import java.io.File
import java.util.concurrent.CancellationException

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.HttpException

class AiChatRepositoryImpl(
    private val appAiBotName: String,
    private val activityLabApi: ActivityLabApi,
    private val cacheManager: CacheManager,
): AiChatRepository {

    /**
     * Returns the bot's reply as a text or audio message, with appAiBotName passed to the mapper,
     * depending on activitySlug.
     */
    override suspend fun fetchAiBotResponseMessage(
        resourceId: String,
        itemInstanceId: String,
        scenario: String,
        task: String,
        chatHistory: List<AiChatMessage>,
        complexity: String,
        activitySlug: String
    ): VoxyResult<AiChatMessage, VoxyError> {
        return try {
            val aiChatHistoryRequestData = getAiChatHistoryRequestData(
                resourceId = resourceId,
                itemInstanceId = itemInstanceId,
                scenario = scenario,
                task = task,
                chatHistory = chatHistory,
                complexity = complexity
            )

            val response = activityLabApi.fetchAiBotResponseMessage(aiChatHistoryRequestData)

            // The slug is checked only after the network request has completed. An unsupported
            // slug throws, and the generic catch below turns that into an UnknownError failure.
            val aiChatMessage = when (activitySlug) {
                "ai-chat" -> {
                    response.mapToAiChatTextMessage(appAiBotName)
                }

                "ai-speaking-chat" -> {
                    response.mapToAiChatAudioMessage(appAiBotName)
                }

                else -> {
                    throw IllegalArgumentException(
                        "Unsupported activity slug: $activitySlug"
                    )
                }
            }

            VoxyResult.success(aiChatMessage)
        } catch (exception: CancellationException) {
            // Rethrown before the generic Exception catch, which would otherwise swallow
            // cancellation.
            throw exception
        } catch (exception: Exception) {
            // Every other error lands here, including HTTP errors and the unsupported slug case.
            // HTTP errors are not split out by status as they are for transcription.
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * Each feedback item from the response is mapped in order. Any error while fetching or mapping
     * fails the whole call, and no partial list is returned.
     */
    override suspend fun fetchAiChatFeedback(
        resourceId: String,
        itemInstanceId: String,
        scenario: String,
        task: String,
        chatHistory: List<AiChatMessage>,
        complexity: String,
    ): VoxyResult<List<FeedbackItem>, VoxyError> {
        return try {
            val aiChatHistoryRequestData = getAiChatHistoryRequestData(
                resourceId = resourceId,
                itemInstanceId = itemInstanceId,
                scenario = scenario,
                task = task,
                chatHistory = chatHistory,
                complexity = complexity
            )

            val aiChatFeedbackResponse = activityLabApi.fetchAiChatFeedback(aiChatHistoryRequestData)
            val feedbackItems = aiChatFeedbackResponse.feedbackItems.map {
                it.toFeedbackItem()
            }
            VoxyResult.success(feedbackItems)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    override suspend fun fetchSelfRecordTranscription(
        audioFilePath: String
    ): VoxyResult<String, VoxyError> {
        return try {
            val file = File(audioFilePath)
            // The file is sent as audio/mpeg in a form part named "audio_file" with the file name
            // "recording.m4a", whatever the local path's name is.
            val requestFile = file.asRequestBody("audio/mpeg".toMediaType())
            val audioFile = MultipartBody.Part.createFormData("audio_file", "recording.m4a", requestFile)
            // The cached user's id is sent as its own plain part with no media type.
            val userId: RequestBody =
                cacheManager.user.id.toString().toRequestBody(null)

            val response = activityLabApi.transcribeAudio(userId = userId, audioFile = audioFile)
            VoxyResult.success(response.transcribedText)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: HttpException) {
            // Only HTTP 500 counts as a transcription failure. For example, a 404 or 401 becomes
            // UnknownApiError.
            if (exception.code() == 500) {
                VoxyResult.failure(VoxyError.VoxyApiError.TranscribingAudioError(exception))
            } else {
                VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError(exception))
            }
        } catch (exception: Exception) {
            // Errors that are not HTTP errors, such as I/O failures, become UnknownError.
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
    }

    /**
     * Flattens the history into request messages. Text messages contribute their text, and audio
     * messages contribute their subtitles. turnNumber is the zero-based position in the list: a
     * history of [bot text, learner audio] gives turns 0 and 1, with the learner's subtitles as
     * the second text.
     */
    private fun getAiChatHistoryRequestData(
        resourceId: String,
        itemInstanceId: String,
        scenario: String,
        task: String,
        chatHistory: List<AiChatMessage>,
        complexity: String
    ): AiChatHistoryRequestData {
        return AiChatHistoryRequestData(
            resourceId = resourceId,
            itemInstanceId = itemInstanceId,
            scenario = scenario,
            task = task,
            chatHistory = chatHistory.mapIndexed { index, aiChatMessage ->
                ChatMessage(
                    speaker = aiChatMessage.senderName,
                    text = when (aiChatMessage) {
                        is AiChatMessage.TextMessageItem -> aiChatMessage.text
                        is AiChatMessage.AudioMessageItem -> aiChatMessage.subtitles
                    },
                    timestamp = aiChatMessage.timestamp,
                    turnNumber = index,
                )
            },
            complexity =  complexity
        )
    }
}
