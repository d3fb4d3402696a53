/*
 * Turns a decoded text-quiz lab response into the domain TextQuizData. The public extension builds
 * the player data from the audio URL and the per-question timestamps, and gathers the questions,
 * keywords, text and per-question answer feedback. It hands the fields that every activity shares
 * to a private helper, which also formats the publish date for the resource dialog.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz.textQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activities.quiz.toAnswerFeedbackMap
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYear
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment
import java.time.ZonedDateTime

fun TextQuizLabResponse.mapToTextQuizData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.TextQuizData {
    // The response's own type becomes the learning slug in the common data.
    val commonData = mapToCommonData(this, progressId, type, indexToTotalCount)
    // A missing audio block or text block gives an empty string instead of null.
    val audioUrl = capabilities.content.audio?.url ?: ""
    // Segments are only built when the first question carries timestamps
    val segments = if (capabilities.questions.firstOrNull()?.startTimestamp != null) {
        // Each question becomes one segment in list order, so segment i lines up with question i.
        // Every question's start and stop timestamps are read, not only the first question's.
        capabilities.questions.map { PlayerSegment(it.startTimestamp!!, it.stopTimestamp!!) }
    } else {
        emptyList()
    }
    val quizPlayerData = QuizPlayerData(audioUrl, segments)
    val questions = capabilities.questions
    val keywords = capabilities.keywords
    val textContent = capabilities.content.text?.content ?: ""
    // Feedback maps follow the order of the questions, so index i of answerToFeedback belongs to
    // question i.
    val quizAnswerFeedback = capabilities.questions.map { it.toAnswerFeedbackMap() }
    return ActivityLabData.TextQuizData(
        commonData = commonData,
        playerData = quizPlayerData,
        keywords = keywords,
        questions = questions,
        text = textContent,
        answerToFeedback = quizAnswerFeedback,
    )
}

/**
 * Builds the fields that every activity shares. The background image falls back to an empty URL
 * when the content has no image.
 */
private fun mapToCommonData(
    response: TextQuizLabResponse,
    progressId: String,
    type: String,
    indexToTotalCount: Pair<Int, Int>
): CommonActivityLabData = with(response) {
    // datePublished must be text that ZonedDateTime.parse accepts, meaning ISO-8601 with an offset
    // or zone. Otherwise the parse throws and the whole mapping fails.
    CommonActivityLabData(
        title = title,
        id = labId,
        serviceId = idFromService,
        language = language,
        intro = intro,
        backgroundImageUrl = capabilities.content.image?.url ?: "",
        resourceDialogData = ResourceDialogData(
            capabilities.content.toCopyrightItems(),
            ZonedDateTime.parse(datePublished).toLocalizedMonthYear()
        ),
        progressId = progressId,
        learningSlug = type,
        activityIndexToTotalCount = indexToTotalCount,
        maxAnswerAttempts = maxAnswerAttempts,
        neutralFeedbackBehavior = neutralFeedbackBehavior
    )
}
