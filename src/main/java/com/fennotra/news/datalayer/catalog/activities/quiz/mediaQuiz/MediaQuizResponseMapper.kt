/*
 * Converts a media quiz lab response into MediaQuizData for either the listening or the video
 * variant. The two public mappers differ only in which content URL they read and pass on. Both
 * hand that URL to one shared builder. The builder combines common lab metadata, player segments
 * taken from question timestamps and one feedback map per question, keeping the questions' order
 * throughout.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activities.quiz.TranscriptSegment
import com.fennotra.news.datalayer.catalog.activities.quiz.toAnswerFeedbackMap
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.toCopyrightItems
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYear
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment

import java.time.ZonedDateTime

fun MediaQuizLabResponse.mapToListeningQuizData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.MediaQuizData {
    // A missing audio item gives an empty URL rather than null, so the quiz data is still built.
    val audioUrl = capabilities.content.audio?.url ?: ""
    return this.mapToQuizData(
        url = audioUrl,
        progressId = progressId,
        indexToTotalCount = indexToTotalCount
    )
}

fun MediaQuizLabResponse.mapToVideoQuizData(
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.MediaQuizData {
    val videoUrl = capabilities.content.video?.url ?: ""
    return this.mapToQuizData(
        url = videoUrl,
        progressId = progressId,
        indexToTotalCount = indexToTotalCount
    )
}

private fun MediaQuizLabResponse.mapToQuizData(
    url: String,
    progressId: String,
    indexToTotalCount: Pair<Int, Int>
): ActivityLabData.MediaQuizData {
    // The type passed here is the response's own property, and it becomes learningSlug in the
    // common data.
    val commonData = this.mapToCommonData(progressId = progressId, type = type, indexToTotalCount = indexToTotalCount)
    val quizPlayerData = QuizPlayerData(
        url = url,
        playerSegments = if (capabilities.questions.firstOrNull()?.startTimestamp != null) {
            // Only the first question is checked, so once it has a start timestamp every question
            // must have both timestamps, or the !! unwraps throw NullPointerException. Each
            // question becomes one segment, in list order.
            capabilities.questions.map { question: ActivityLabQuestion ->
                PlayerSegment(
                    startTimestamp = question.startTimestamp!!,
                    endTimestamp = question.stopTimestamp!!
                )
            }
        } else {
            // When there are no questions, or the first one has no start timestamp, the player
            // gets no segments.
            emptyList()
        }
    )
    val questions: List<ActivityLabQuestion> = capabilities.questions
    val keywords: List<ActivityLabKeyword> = capabilities.keywords
    val transcriptSegments: List<TranscriptSegment> = capabilities.transcriptSegments
    // One map per question in the same order, so element i belongs to questions[i].
    val feedbackMap = capabilities.questions.map { question: ActivityLabQuestion ->
        question.toAnswerFeedbackMap()
    }

    return ActivityLabData.MediaQuizData(
        commonData = commonData,
        playerData = quizPlayerData,
        keywords = keywords,
        questions = questions,
        transcript = transcriptSegments,
        answerToFeedback = feedbackMap
    )
}

private fun MediaQuizLabResponse.mapToCommonData(
    progressId: String,
    type: String,
    indexToTotalCount: Pair<Int, Int>
): CommonActivityLabData {
    val image = capabilities.content.image?.url ?: ""

    val copyright = capabilities.content.toCopyrightItems()

    // ZonedDateTime.parse only accepts an ISO date-time with offset or zone. Any other text throws
    // DateTimeParseException, which passes out through both public mappers.
    val zonedDateTime = ZonedDateTime.parse(datePublished)

    val publishedDateText = zonedDateTime.toLocalizedMonthYear()

    val resourceDialogData = ResourceDialogData(copyright, publishedDateText)
    return CommonActivityLabData(
        title = title,
        id = labId,
        serviceId = idFromService,
        language = language,
        intro = intro,
        backgroundImageUrl = image,
        resourceDialogData = resourceDialogData,
        progressId = progressId,
        learningSlug = type,
        activityIndexToTotalCount = indexToTotalCount,
        maxAnswerAttempts = maxAnswerAttempts,
        neutralFeedbackBehavior = neutralFeedbackBehavior,
    )
}
