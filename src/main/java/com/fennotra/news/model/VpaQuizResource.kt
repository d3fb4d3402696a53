/*
 * Counts a quiz resource's questions by summing the sizes of all quiz lists.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
sealed class VpaQuizResource : VpaResource() {

    override val questionsNumber: Int get() {
        return quizzes.map { it.size }.sum()
    }
}
