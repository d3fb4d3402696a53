/*
 * Holds one news resource decoded from JSON, with snake_case keys mapped onto properties that
 * mostly default to empty values, and implements java.io.Serializable as well. The audioUrl getter
 * derives its value from the stored full URL.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class VoxyResource : java.io.Serializable {
    @SerialName("_id")
    var id = ""

    @SerialName("photo_urls")
    var photoUrls: Photos? = Photos()

    var title: String? = ""

    // Prefers the protocol-relative full audio URL when one is present
    @SerialName("audio_url")
    var audioUrl: String? = ""
        get() = fullAudioUrl?.let{ if (it.isEmpty()) field else "https:$fullAudioUrl" } ?: field

    @SerialName("full_audio_url")
    var fullAudioUrl: String? = null
        private set

    var intro: String? = ""

    var quiz: Array<Quiz>? = null

    @SerialName("timestamp_quiz")
    var timestampQuiz: List<Quiz>? = null

    open val body = ""

    var strings: List<VoxyString> = ArrayList<VoxyString>()

    var type = ""

    var hotspots: Array<HotSpot>? = arrayOf<HotSpot>()

    @SerialName("photo_url")
    var photoUrl: String? = ""

    var transcript: List<Transcript>? = null

    var duration : Double? = 0.0

    @SerialName("video_raw_url")
    var videoRawUrl: VideoURL? = null

}
