/*
 * A serializable quiz resource, with serial name VpaListeningResource, that holds a list of audio
 * URLs.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("VpaListeningResource")
data class ListeningResource(
    @SerialName("audio_urls") val audio: List<String>,
) : VpaQuizResource() {
    /**
     * A getter with no backing field, so it is not serialized; every instance reports LISTENING.
     */
    override val type_2: Lesson.Section
        get() = Lesson.Section.LISTENING
}
