/*
 * Converts a picture swipe lab response into domain SwipeData. It fills the shared lab metadata
 * and maps each keyword, in order, to one picture hint and one two-item answer list, so the two
 * lists line up by index.
 */
package com.fennotra.news.datalayer.catalog.activities.swipe.pictureSwipe

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHintState
import com.fennotra.news.view.utils.toLocalizedMonthYear

import java.time.ZonedDateTime

/**
 * datePublished must parse as an ISO zoned date-time. Otherwise ZonedDateTime.parse throws
 * DateTimeParseException and the whole mapping fails, instead of yielding data without a date.
 */
fun PictureSwipeLabResponse.mapToSwipeData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.SwipeData =
    ActivityLabData.SwipeData(
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = backgroundImage,
            resourceDialogData = ResourceDialogData(
                copyrights = capabilities.content.toCopyrightItems(),
                datePublished = ZonedDateTime.parse(datePublished).toLocalizedMonthYear()
            ),
            progressId = progressId,
            learningSlug = type,
            activityIndexToTotalCount = indexToTotalCount,
            maxAnswerAttempts = maxAnswerAttempts,
            neutralFeedbackBehavior = neutralFeedbackBehavior
        ),
        hints = capabilities.keywords.map {
            // Each hint starts in the DEFAULT state with shouldLoadImage false. Its description
            // reuses the keyword's correct answer, the same value placed first in the matching
            // answer pair, followed by the first incorrect answer or an empty string.
            SwipeHint.PictureHintItem(
                imageUrl = it.imageUrl,
                description = it.correctAnswer,
                state = SwipeHintState.DEFAULT,
                shouldLoadImage = false
            )
        },
        answers = capabilities.keywords.map { listOf(it.correctAnswer, it.incorrectAnswers.firstOrNull() ?: "") }
    )
