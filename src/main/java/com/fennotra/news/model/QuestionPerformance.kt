/*
 * Records one answered word for serialization: whether the answer was correct, plus the word's
 * key, total time and start time copied from a VoxyString.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class QuestionPerformance() {
    internal var correct: Boolean = false
    internal var word: String = ""
    internal var time: Int? = 0
    internal var start: String = ""

    internal constructor(word: VoxyString, correct: Boolean) : this() {
        this.word = word.key
        this.time = word.totalTime
        this.start = word.startTime
        this.correct = correct
    }
}
