/*
 * Pairs each resource type with a display string resource and its server key.
 */
package com.fennotra.news.domain.catalog.lessonLab.list

import com.fennotra.news.R

enum class ResourceType(
    val stringRes: Int,
    val serverKey: String,
) {
    TEXT(R.string.text, "text"),
    AUDIO(R.string.audio, "audio"),
    VIDEO(R.string.video, "video"),
}
