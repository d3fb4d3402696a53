/*
 * Bundles a media quiz activity lab's content, keywords, transcript segments and questions into
 * one value that kotlinx.serialization can decode and java.io.Serializable can carry.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.TranscriptSegment
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes, to empty lists or
 * default content; the JSON key "segments" fills transcriptSegments.
 */
@Serializable
data class MediaQuizActivityLabCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<ActivityLabKeyword> = emptyList(),
    @SerialName("segments") val transcriptSegments: List<TranscriptSegment> = emptyList(),
    val questions: List<ActivityLabQuestion> = emptyList(),
) : java.io.Serializable
