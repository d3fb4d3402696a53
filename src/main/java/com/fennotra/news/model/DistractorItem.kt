/*
 * Serializable distractor entry whose identity is its text alone; the audio URL is run through
 * Utility.formatUrl on every read.
 */
package com.fennotra.news.model

import com.fennotra.news.mixin.Utility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DistractorItem : java.io.Serializable {
    @SerialName("audio_url")
    var audioUrl: String? = null
        get() = Utility.formatUrl(field)

    var text: String? = null

    override fun equals(other: Any?): Boolean {
        // Items with equal text are equal even when their audio URLs differ, so hash-based sets
        // keep only one of them.
        return other is DistractorItem && text == other.text
    }

    override fun hashCode(): Int {
        return text?.hashCode() ?: 0
    }
}
