/*
 * Models a chat message as one of two Serializable kinds, text or audio, each with a sender name,
 * timestamp and isSelf flag; audio adds playback state, held as immutable fields so updates go
 * through copy().
 */
package com.fennotra.news.domain.catalog.activityLab.aiChat

sealed class AiChatMessage : java.io.Serializable {

    abstract val senderName: String
    abstract val timestamp: String
    abstract val isSelf: Boolean
    data class TextMessageItem(
        override val timestamp: String,
        override val senderName: String,
        override val isSelf: Boolean,
        val text: String
    ) : AiChatMessage()

    /**
     * Every audio field has a default, so only timestamp, sender and isSelf are required.
     */
    data class AudioMessageItem(
        override val timestamp: String,
        override val senderName: String,
        override val isSelf: Boolean,
        val audioUrl: String = "",
        val subtitles: String = "",
        val shouldShowSubtitles: Boolean = false,
        val playbackSpeed: Float = 1.0f,
        val isPlaying: Boolean = false,
        val isMuted: Boolean = false,
        val currentPosition: Int = 0,
        val duration: Int = 0,
        val isLoading: Boolean = false
    ) : AiChatMessage()
}
