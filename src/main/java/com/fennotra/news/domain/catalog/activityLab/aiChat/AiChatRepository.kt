package com.fennotra.news.domain.catalog.activityLab.aiChat

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult

interface AiChatRepository {

    /**
     * Returns the transcribed text of a self-recorded audio file.
     *
     * @param audioFilePath  Path to the recorded audio file.
     * @return              The transcribed text on success.
     */
    suspend fun fetchSelfRecordTranscription(audioFilePath: String,): VoxyResult<String, VoxyError>

    /**
     * Returns a single reply message built from chatHistory; failure arrives as the VoxyError side
     * of the result.
     */
    suspend fun fetchAiBotResponseMessage(
        resourceId: String,
        itemInstanceId: String,
        scenario: String,
        task: String,
        chatHistory: List<AiChatMessage>,
        complexity: String,
        activitySlug: String
    ): VoxyResult<AiChatMessage, VoxyError>

    /**
     * Takes the same inputs as the bot reply call except activitySlug, and yields a list of
     * FeedbackItem.
     */
    suspend fun fetchAiChatFeedback(
        resourceId: String,
        itemInstanceId: String,
        scenario: String,
        task: String,
        chatHistory: List<AiChatMessage>,
        complexity: String
    ): VoxyResult<List<FeedbackItem>, VoxyError>
}
