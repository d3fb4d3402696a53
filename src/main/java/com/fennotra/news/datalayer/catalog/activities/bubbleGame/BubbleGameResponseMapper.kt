/*
 * Converts a decoded bubble game lab response into the domain BubbleGameData. Shared lab fields
 * are copied into CommonActivityLabData, and keywords pass through unchanged. The caller supplies
 * the progress id and the position pair, which are stored alongside the response fields.
 */
package com.fennotra.news.datalayer.catalog.activities.bubbleGame

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYear

import java.time.ZonedDateTime

/**
 * datePublished must parse as an ISO zoned date-time text, or ZonedDateTime.parse throws and the
 * whole mapping fails. indexToTotalCount, for example (2, 5), is stored as given without range
 * checks.
 */
fun BubbleGameLabResponse.mapToBubbleGameData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>,
): ActivityLabData.BubbleGameData = ActivityLabData.BubbleGameData(
    commonData = CommonActivityLabData(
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
        neutralFeedbackBehavior = neutralFeedbackBehavior,
    ),
    keywords = capabilities.keywords,
)
