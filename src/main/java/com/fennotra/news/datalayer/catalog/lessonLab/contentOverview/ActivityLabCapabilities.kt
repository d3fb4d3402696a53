/*
 * Models an activity lab's content, keyword list, transcript segments and questions, decoded from
 * JSON with kotlinx.serialization and also passable through Java serialization.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.contentOverview

import com.fennotra.news.datalayer.catalog.activities.quiz.TranscriptSegment
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing any of these keys still decodes; keywords reads the
 * "word_list" key and transcriptSegments reads "segments".
 */
@Serializable
data class ActivityLabCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    @SerialName("word_list") val keywords: List<ActivityLabKeyword> = emptyList(),
    @SerialName("segments") val transcriptSegments: List<TranscriptSegment> = emptyList(),
    val questions: List<ActivityLabQuestion> = emptyList()
) : java.io.Serializable
