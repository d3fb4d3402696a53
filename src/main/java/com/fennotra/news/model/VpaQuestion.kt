/*
 * Serializable question data: a lesson section, body text, optional audio, question and quiz list,
 * plus a mutable quiz offset starting at zero.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class VpaQuestion(
    val section: Lesson.Section,
    val body: String = "",
    val audio: String? = null,
    val question: VoxyString? = null,
    val quiz: List<Quiz>? = null,
    var quizOffset: Int = 0
)
