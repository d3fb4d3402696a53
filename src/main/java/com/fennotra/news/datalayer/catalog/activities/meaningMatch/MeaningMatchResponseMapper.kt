/*
 * Builds the domain MeaningMatchData from a meaning-match lab response. Response fields and two
 * caller-supplied values go into shared CommonActivityLabData, and the response's capabilities are
 * passed through beside it.
 */
package com.fennotra.news.datalayer.catalog.activities.meaningMatch

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYear
import java.time.ZonedDateTime

/**
 * progressId and indexToTotalCount come from the caller, not the response; the pair is stored as
 * the activity's index-to-total count.
 */
fun MeaningMatchLabResponse.mapToMeaningMatchData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.MeaningMatchData {

    val commonActivityLabData = CommonActivityLabData(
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
    )

    return ActivityLabData.MeaningMatchData(
        commonData = commonActivityLabData,
        capabilities = capabilities
    )
}
