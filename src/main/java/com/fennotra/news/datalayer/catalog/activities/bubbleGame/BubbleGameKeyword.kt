/*
 * Models one bubble game keyword decoded from JSON, where wire keys such as label and distractors
 * map onto different property names.
 */
package com.fennotra.news.datalayer.catalog.activities.bubbleGame

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable both for kotlinx JSON decoding and through java.io.Serializable for Java
 * serialization.
 */
@Serializable
data class BubbleGameKeyword(
    @SerialName("keyword")
    val keywordId: String,
    @SerialName("audio_url")
    val audioURL: String,
    val definition: String?,
    @SerialName("label")
    val word: String,
    @SerialName("correct_response")
    val correctAnswer: String,
    @SerialName("distractors")
    val incorrectAnswers: List<String>,
    val answers: List<String>,
    @SerialName("challenge_id")
    val challengeId: String,
) : java.io.Serializable
