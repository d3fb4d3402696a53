/*
 * Converts a pronunciation lab response into the domain PronunciationData by first building the
 * shared CommonActivityLabData fields and then pairing them with the response's capabilities.
 */
package com.fennotra.news.datalayer.catalog.activities.pronunciation

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYear
import java.time.ZonedDateTime

/**
 * progressId and indexToTotalCount do not come from the response; the caller supplies them and
 * they are passed through unchanged.
 */
fun PronunciationLabResponse.mapToPronunciationData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.PronunciationData {
    // ZonedDateTime.parse throws DateTimeParseException when datePublished lacks an ISO-8601
    // offset or zone, so one malformed date fails the whole mapping.
    val commonData = CommonActivityLabData(
        title = title,
        id = labId,
        serviceId = idFromService,
        language = language,
        intro = intro,
        backgroundImageUrl = backgroundImage,
        resourceDialogData = ResourceDialogData(
            copyrights = capabilities.content.toCopyrightItems(),
            datePublished = ZonedDateTime.parse(datePublished).toLocalizedMonthYear(),
        ),
        progressId = progressId,
        learningSlug = type,
        activityIndexToTotalCount = indexToTotalCount,
        maxAnswerAttempts = maxAnswerAttempts,
        neutralFeedbackBehavior = neutralFeedbackBehavior
    )

    // The qualified this takes capabilities from the receiver response.
    val data = ActivityLabData.PronunciationData(
        commonData = commonData,
        capabilities = this@mapToPronunciationData.capabilities
    )
    return data
}
