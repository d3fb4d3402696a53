/*
 * Models the payload of each activity-lab exercise as one sealed type, so callers can branch
 * exhaustively with a when over its nine variants. Each variant carries the shared
 * CommonActivityLabData plus the fields for its own exercise kind, and all are
 * java.io.Serializable so a whole payload can be written as one object.
 */
package com.fennotra.news.domain.catalog.activityLab

import com.fennotra.news.datalayer.catalog.activities.bubbleGame.BubbleGameKeyword
import com.fennotra.news.datalayer.catalog.activities.meaningMatch.MeaningMatchCapabilities
import com.fennotra.news.datalayer.catalog.activities.pronunciation.PronunciationCapabilities
import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activities.quiz.TranscriptSegment
import com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz.ActivityLabQuestion
import com.fennotra.news.datalayer.catalog.activities.spelling.SpellingCapabilities
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint

import java.io.Serializable

/**
 * Java serialization writes every field, so each referenced type, such as keywords, questions,
 * capabilities, messages and hints, must itself be serializable or writing fails with
 * NotSerializableException.
 */
sealed interface ActivityLabData: Serializable {

    /**
     * Every variant overrides this, so shared data can be read without knowing the concrete
     * variant.
     */
    val commonData: CommonActivityLabData

    data class MediaQuizData(
        override val commonData: CommonActivityLabData,
        val playerData: QuizPlayerData,
        val keywords: List<ActivityLabKeyword>,
        val questions: List<ActivityLabQuestion>,
        val transcript: List<TranscriptSegment>,
        val answerToFeedback: List<Map<String, String>>,
    ) : ActivityLabData, Serializable

    /**
     * Same shape as MediaQuizData, but with a text string in place of the transcript segments.
     */
    data class TextQuizData(
        override val commonData: CommonActivityLabData,
        val playerData: QuizPlayerData,
        val keywords: List<ActivityLabKeyword>,
        val questions: List<ActivityLabQuestion>,
        val text: String,
        val answerToFeedback: List<Map<String, String>>,
    ) : ActivityLabData, Serializable

    /**
     * maxUserMessageSymbols and allowedTurnsCount are plain Ints with no range check here, so zero
     * or negative values reach consumers unchanged.
     */
    data class AiChatData(
        override val commonData: CommonActivityLabData,
        val scenario: String,
        val goal: String,
        val maxUserMessageSymbols: Int,
        val predefinedChatMessages: List<AiChatMessage>,
        val allowedTurnsCount: Int,
        val complexity: String,
        val itemInstanceId: String,
    ) : ActivityLabData, Serializable

    /**
     * Nothing here ties the size of answers to hints, and each inner list is a separate group of
     * strings.
     */
    data class SwipeData(
        override val commonData: CommonActivityLabData,
        val hints: List<SwipeHint>,
        val answers: List<List<String>>,
    ) : ActivityLabData, Serializable

    data class SpellingData(
        override val commonData: CommonActivityLabData,
        val capabilities: SpellingCapabilities,
    ) : ActivityLabData, Serializable

    data class PronunciationData(
        override val commonData: CommonActivityLabData,
        val capabilities: PronunciationCapabilities,
    ) : ActivityLabData, Serializable

    /**
     * Beyond the common data this holds only a keyword list, and an empty list is accepted.
     */
    data class BubbleGameData(
        override val commonData: CommonActivityLabData,
        val keywords: List<BubbleGameKeyword>,
    ) : ActivityLabData, Serializable

    data class PictureHuntData(
        override val commonData: CommonActivityLabData,
        val keywords: List<PictureHuntKeyword>,
    ) : ActivityLabData, Serializable

    /**
     * Like SpellingData and PronunciationData, this puts all exercise-specific settings in a
     * single capabilities object.
     */
    data class MeaningMatchData(
        override val commonData: CommonActivityLabData,
        val capabilities: MeaningMatchCapabilities,
    ) : ActivityLabData, Serializable
}
