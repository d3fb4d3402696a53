/*
 * Declares kotlinx.serialization models for a scores JSON payload whose top-level key "results"
 * holds one VpaScore. VpaScore maps snake_case keys onto camelCase properties through @SerialName.
 * Its per-section values are split into four parallel classes that share grammar, listening,
 * reading, optional speaking and total fields. The nested types also implement
 * java.io.Serializable, so a decoded VpaScore can be handed to Java serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wrapper has no default for results, so decoding fails when that key is absent.
 */
@Serializable
data class VpaScores(val results: VpaScore) {

    @Serializable
    data class VpaScore(
            @SerialName("date_completed")
            val dateCompleted: String,
            @SerialName("level_data")
            val levelData: LevelData,
            @SerialName("possible_points")
            val possiblePoints: Int,
            @SerialName("section_quanta")
            val sectionQuanta: Quanta,
            val scores: Scores,
            @SerialName("section_levels")
            val sectionLevels: SectionLevels,
            @SerialName("adjusted_score")
            val adjustedScore: Float,
            @SerialName("max_scores")
            val maxScores: MaxScores,
            val quantum: Float): java.io.Serializable {

        /**
         * All eight fields lack defaults, so a level_data object missing any key fails to decode.
         */
        @Serializable
        data class LevelData(val description: String,
                             @SerialName("end_value")
                             val endValue: Double,
                             val id: Int,
                             val name: String,
                             val offset: Int,
                             val scale: Int,
                             @SerialName("short_description")
                             val shortDescription: String,
                             @SerialName("start_value")
                             val startValue: Double): java.io.Serializable

        /**
         * speaking defaults to null, so a payload without a speaking key still decodes; being var,
         * it can also be set after decoding.
         */
        @Serializable
        data class Quanta(val grammar: Double,
                          val listening: Double,
                          val reading: Double,
                          var speaking: Double? = null,
                          val total: Double): java.io.Serializable

        /**
         * Integer counterpart of Quanta, so a fractional JSON value here fails to decode.
         */
        @Serializable
        data class Scores(val grammar: Int,
                          val listening: Int,
                          val reading: Int,
                          var speaking: Int? = null,
                          val total: Int): java.io.Serializable

        /**
         * Levels are kept as strings, unlike the numeric section classes.
         */
        @Serializable
        data class SectionLevels(val grammar: String,
                                 val listening: String,
                                 val reading: String,
                                 var speaking: String? = null,
                                 val total: String): java.io.Serializable

        /**
         * Mirrors Scores field for field, including the optional speaking entry.
         */
        @Serializable
        data class MaxScores(val grammar: Int,
                             val listening: Int,
                             val reading: Int,
                             var speaking: Int? = null,
                             val total: Int): java.io.Serializable
    }
}
