/*
 * Builds one answer-to-feedback map from a question's correct and incorrect answers, skipping
 * empty answers.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz

import com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz.ActivityLabQuestion

fun ActivityLabQuestion.toAnswerFeedbackMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    if (correctWithFeedback.answer.isNotEmpty()) map[correctWithFeedback.answer] =
        correctWithFeedback.feedback
    // Runs after the correct answer, so duplicates overwrite its feedback.
    incorrectWithFeedback.forEach {
        if (it.answer.isNotEmpty()) map[it.answer] = it.feedback
    }
    return map
}
