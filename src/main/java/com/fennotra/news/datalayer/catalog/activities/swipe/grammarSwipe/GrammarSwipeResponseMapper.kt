/*
 * Converts a grammar swipe lab response into domain SwipeData, combining shared lab metadata with
 * one hint and one answer pair per keyword. Hints and answers are both mapped from
 * capabilities.keywords in the same order, so index i in each list refers to the same keyword.
 */
package com.fennotra.news.datalayer.catalog.activities.swipe.grammarSwipe

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHintState
import com.fennotra.news.view.utils.toLocalizedMonthYear

import java.time.ZonedDateTime

fun GrammarSwipeLabResponse.mapToSwipeData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.SwipeData {
    // Every keyword yields a hint starting in the DEFAULT frame state. A keyword with no section
    // containing "_" is kept, with empty frame text, so the list stays aligned with answers.
    val mappedKeywords = capabilities.keywords.map {
        SwipeHint.GrammarHintItem(
            hint = it.hint,
            // The context is the first section holding the "_" blank placeholder.
            textToFrame = it.contextSections.firstOrNull { section -> section.contains("_") }
                ?: "",
            frameState = SwipeHintState.DEFAULT,
        )
    }
    // Each pair holds the correct answer, then the first incorrect one. For example, "went" with
    // ["goed", "gone"] gives ["went", "goed"]. Later incorrect answers are dropped, and an empty
    // list falls back to an empty string.
    val answers = capabilities.keywords.map {
        listOf(
            it.correctAnswer,
            it.incorrectAnswers.firstOrNull() ?: ""
        )
    }
    return ActivityLabData.SwipeData(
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
            neutralFeedbackBehavior = neutralFeedbackBehavior,
        ),
        hints = mappedKeywords,
        answers = answers
    )
}
