/*
 * Maps a decoded spelling lab response into the domain SpellingData. It fills the shared activity
 * fields inline and passes the spelling capabilities through as they are. Unlike the text-quiz
 * mapper, it takes the background image from a top-level field rather than from the content image.
 */
package com.fennotra.news.datalayer.catalog.activities.spelling

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYear
import java.time.ZonedDateTime

/**
 * progressId and indexToTotalCount come from the caller and are copied unchanged. The response
 * type becomes the learning slug. datePublished must parse with ZonedDateTime.parse, or the
 * mapping throws.
 */
fun SpellingLabResponse.mapToSpellingData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.SpellingData {
    val spellingCapabilities = capabilities
    // The capabilities object is passed through unchanged.
    return ActivityLabData.SpellingData(
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = backgroundImage,
            resourceDialogData = ResourceDialogData(
                capabilities.content.toCopyrightItems(),
                ZonedDateTime.parse(datePublished).toLocalizedMonthYear()
            ),
            progressId = progressId,
            learningSlug = type,
            activityIndexToTotalCount = indexToTotalCount,
            maxAnswerAttempts = maxAnswerAttempts,
            neutralFeedbackBehavior = neutralFeedbackBehavior
        ),
        capabilities = spellingCapabilities,
    )
}
