package com.fennotra.news.datalayer.catalog.activities.swipe.grammarSwipe

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHintState
import com.fennotra.news.view.utils.toLocalizedMonthYear

import java.time.ZonedDateTime

/**
 * Builds swipe data for a grammar lab. ZonedDateTime.parse throws if datePublished is not a zoned
 * ISO date-time, so a bad date fails the whole mapping.
 */
fun GrammarSwipeLabResponse.mapToSwipeData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.SwipeData {
    val mappedKeywords = capabilities.keywords.map {
        SwipeHint.GrammarHintItem(
            hint = it.hint,
            // The context is the first section holding the "_" blank placeholder.
            context = it.contextSections.firstOrNull { section -> section.contains("_") }
                ?: "",
            hintState = SwipeHintState.DEFAULT,
        )
    }
    // Built from the same keywords as the hint items, so index i matches hint i. The correct
    // answer comes first, then only the first incorrect answer, or "" when there is none.
    val answers = capabilities.keywords.map {
        listOf(
            it.correctAnswer,
            it.incorrectAnswers.firstOrNull() ?: ""
        )
    }
    return ActivityLabData.SwipeData(
        commonActivityLabData = CommonActivityLabData(
            title = title,
            labId = labId,
            idFromService = idFromService,
            language = language,
            swipeIntro = intro,
            backgroundImage = backgroundImage,
            resourceDialogData = ResourceDialogData(
                copyrightItems = capabilities.content.toCopyrightItems(),
                source = ZonedDateTime.parse(datePublished).toLocalizedMonthYear()
            ),
            progressId = progressId,
            type = type,
            indexToTotalCount = indexToTotalCount,
            maxAnswerAttempts = maxAnswerAttempts,
            neutralFeedbackBehavior = neutralFeedbackBehavior,
        ),
        hintItems = mappedKeywords,
        answers = answers
    )
}
