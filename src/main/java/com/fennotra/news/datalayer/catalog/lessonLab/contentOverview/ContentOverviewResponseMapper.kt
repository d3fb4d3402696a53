package com.fennotra.news.datalayer.catalog.lessonLab.contentOverview

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewData
import com.fennotra.news.domain.catalog.lessonLab.contentOverview.ContentOverviewResource
import com.fennotra.news.view.utils.toLocalizedMonthYear
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment
import java.time.ZonedDateTime

fun ContentOverviewResponse.mapToContentOverviewData(): ContentOverviewData {

    // Any type other than video falls back to the audio URL, and a missing media entry yields an
    // empty string rather than null.
    fun ActivityLabCapabilities.contentUrl(): String = when (resourceType.lowercase()) {
        "video" -> content.video?.url ?: ""
        "audio" -> content.audio?.url ?: ""
        else -> content.audio?.url ?: ""
    }

    // Segments exist only when the first question carries a start timestamp
    fun ActivityLabCapabilities.playerSegments(): List<PlayerSegment> {
        val firstQuestion = questions.firstOrNull()?.startTimestamp
        if (firstQuestion == null) return emptyList()
        // Each question becomes one segment, in question order, pairing its start and stop
        // timestamps.
        return questions.map { question -> PlayerSegment(question.startTimestamp!!, question.stopTimestamp!!) }
    }

    // The publish date must be a full ISO-8601 zoned timestamp such as 2021-03-15T10:00:00Z, or
    // parse throws DateTimeParseException and the whole mapping fails.
    val resourceDialogData = ResourceDialogData(
        copyrights = capabilities.content.toCopyrightItems(),
        datePublished = ZonedDateTime
            .parse(this@mapToContentOverviewData.datePublished)
            .toLocalizedMonthYear()
    )
    // Matching is case-insensitive, so "Video" takes the video branch, while any unrecognized or
    // empty type becomes Text.
    val contentOverviewResource = when (resourceType.lowercase()) {
        "video" -> {
            ContentOverviewResource.Video(
                transcript = capabilities.transcriptSegments,
                playerData = QuizPlayerData(capabilities.contentUrl(), capabilities.playerSegments()),
                resourceTitle = title,
                keywords = capabilities.keywords,
                videoUrl = capabilities.contentUrl(),
                resourceDialogData = resourceDialogData
            )
        }

        "audio" -> {
            ContentOverviewResource.Audio(
                transcript = capabilities.transcriptSegments,
                imageUrl = this@mapToContentOverviewData.imageUrl,
                playerData = QuizPlayerData(capabilities.contentUrl(), capabilities.playerSegments()),
                resourceTitle = title,
                keywords = capabilities.keywords,
                audioUrl = capabilities.contentUrl(),
                resourceDialogData = resourceDialogData
            )
        }

        else -> {
            // Missing text content becomes an empty string, and the player data here still uses
            // the audio URL fallback.
            ContentOverviewResource.Text(
                text = capabilities.content.text?.content ?: "",
                playerData = QuizPlayerData(capabilities.contentUrl(), capabilities.playerSegments()),
                resourceTitle = title,
                keywords = capabilities.keywords,
                imageUrl = this@mapToContentOverviewData.imageUrl,
                resourceDialogData = resourceDialogData
            )
        }
    }
    return ContentOverviewData(contentOverviewResource)
}
