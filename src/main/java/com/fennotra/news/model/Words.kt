/*
 * Pairs a Word list with two counts read from snake_case keys; any missing field defaults to empty
 * or zero.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Words(
    val words: List<Word> = listOf(),
    @SerialName("total_words")
    val total: Int = 0,
    @SerialName("total_words_in_filter")
    val totalInFilter: Int = 0,
)
