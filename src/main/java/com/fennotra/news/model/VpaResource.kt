/*
 * Serializable base holding progress state and nested quiz lists that subclasses can count.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
sealed class VpaResource : VoxyResource() {
    var completed: Boolean = false

    /**
     * Empty by default, so any summed question count is zero.
     */
    val quizzes: List<List<Quiz>> = emptyList()

    var startOffset: Int = 0

    open val questionsNumber: Int get() {
        return 0
    }

    abstract val type_2: Lesson.Section
}
