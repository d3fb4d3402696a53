/*
 * Models the resource shown in a content overview as a closed set of three variants: text, audio
 * and video. Every variant carries the same title, keywords, dialog data and player data, declared
 * open on the sealed base so callers can read them without knowing the variant. Code that needs
 * the variant-specific media, such as the body text, transcript or media URL, switches on the
 * subtype, and a when over it is exhaustive with these three cases.
 */
package com.fennotra.news.domain.catalog.lessonLab.contentOverview

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activities.quiz.TranscriptSegment
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData

/**
 * Each subclass overrides every open property with its own constructor value and passes that same
 * value up to this constructor, so reads through the base type and the subtype agree.
 */
sealed class ContentOverviewResource(
    open val resourceTitle: String,
    open val keywords: List<ActivityLabKeyword>,
    open val resourceDialogData: ResourceDialogData,
    open val playerData: QuizPlayerData,
) {
    /**
     * Text variant: a text body plus an image URL, with no transcript.
     */
    data class Text(
        val text: String,
        override val playerData: QuizPlayerData,
        override val resourceTitle: String,
        override val keywords: List<ActivityLabKeyword>,
        val imageUrl: String,
        override val resourceDialogData: ResourceDialogData,
    ) : ContentOverviewResource(
        resourceTitle = resourceTitle,
        keywords = keywords,
        playerData = playerData,
        resourceDialogData = resourceDialogData,
    )

    /**
     * Audio variant: transcript segments plus both an image URL and an audio URL.
     */
    data class Audio(
        val transcript: List<TranscriptSegment>,
        val imageUrl: String,
        override val playerData: QuizPlayerData,
        override val resourceTitle: String,
        override val keywords: List<ActivityLabKeyword>,
        val audioUrl: String,
        override val resourceDialogData: ResourceDialogData,
    ) : ContentOverviewResource(
        resourceTitle = resourceTitle,
        keywords = keywords,
        playerData = playerData,
        resourceDialogData = resourceDialogData,
    )

    /**
     * Video variant has a transcript and video URL but, unlike the other two, no image URL.
     */
    data class Video(
        val transcript: List<TranscriptSegment>,
        override val playerData: QuizPlayerData,
        override val resourceTitle: String,
        override val keywords: List<ActivityLabKeyword>,
        val videoUrl: String,
        override val resourceDialogData: ResourceDialogData,
    ) : ContentOverviewResource(
        resourceTitle = resourceTitle,
        keywords = keywords,
        playerData = playerData,
        resourceDialogData = resourceDialogData,
    )
}
