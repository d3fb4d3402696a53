/*
 * Holds word counts per category, decoded through kotlinx.serialization; every count is zero when
 * its key is missing from the input.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WordCount {
    val noun: Int=0
    val verb: Int=0
    val adjective: Int=0
    val phrase: Int=0
    val adverb: Int=0
    val weak: Int=0
    val good: Int=0
    val strong: Int=0
    val excellent: Int=0
    val starred: Int=0
    /**
     * The two totals use snake_case keys, not the property names.
     */
    @SerialName("total_words")
    val totalWords: Int=0
    @SerialName("total_words_in_filter")
    val totalWordsInFilter: Int=0
}
