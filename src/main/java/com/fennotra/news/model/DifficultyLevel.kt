/*
 * Describes one difficulty level's game settings as a serializable object, where each field can be
 * left "unset" by a sentinel value. mergeWithDefault fills those unset fields from a defaults
 * level, field by field, and returns a new object. Integer fields count as unset at -1, or at zero
 * or below for some fields. Reference fields count as unset when null.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class DifficultyLevel {

    /**
     * Starts at 0 rather than -1 because the merge treats anything below 1 as unset.
     */
    var stringsToShow = 0
    /**
     * -1 marks unset, so an explicit 0 survives the merge: level 0 with defaults 3 gives 0.
     */
    var strikes: Int = -1
    /**
     * Null means unset; the merged level holds the same list instance as its source, not a copy.
     */
    var distractorCriteria: ArrayList<String>? = null
    var answerWordLength: Int = -1
    var stringPOSCriteria: Array<String>? = null
    var previewDuration: Int = -1
    var distractorCount: Int = -1
    var maxPointsPerRound: Int = -1
    /**
     * Defaults to 0, and the merge treats any value below 1 as unset.
     */
    var minPointsPerRound = 0
    var secondsPerRound: Int = -1
    var scoringRoundFactor: Int = -1
    var transcriptDisplayMode: String? = null

    companion object {
        /**
         * Neither argument is modified. If both values are unset, the merged field keeps the
         * defaults' sentinel.
         */
        fun mergeWithDefault(
            level: DifficultyLevel,
            defaults: DifficultyLevel,
        ): DifficultyLevel {
            val newDifficultyLevel = DifficultyLevel()

            newDifficultyLevel.stringsToShow =
                if (level.stringsToShow > 0) {
                    level.stringsToShow
                } else {
                    defaults.stringsToShow
                }

            newDifficultyLevel.strikes =
                if (level.strikes > -1) {
                    level.strikes
                } else {
                    defaults.strikes
                }

            newDifficultyLevel.distractorCriteria = level.distractorCriteria ?: defaults.distractorCriteria
            newDifficultyLevel.answerWordLength =
                if (level.answerWordLength > -1) {
                    level.answerWordLength
                } else {
                    defaults.answerWordLength
                }

            newDifficultyLevel.stringPOSCriteria = level.stringPOSCriteria ?: defaults.stringPOSCriteria

            newDifficultyLevel.previewDuration =
                if (level.previewDuration > -1) {
                    level.previewDuration
                } else {
                    defaults.previewDuration
                }
            newDifficultyLevel.distractorCount =
                if (level.distractorCount > -1) {
                    level.distractorCount
                } else {
                    defaults.distractorCount
                }
            // Uses > 0, unlike the > -1 checks above, so 0 falls back: level 0 with defaults 50
            // gives 50.
            newDifficultyLevel.maxPointsPerRound =
                if (level.maxPointsPerRound > 0) {
                    level.maxPointsPerRound
                } else {
                    defaults.maxPointsPerRound
                }
            newDifficultyLevel.minPointsPerRound =
                if (level.minPointsPerRound > 0) {
                    level.minPointsPerRound
                } else {
                    defaults.minPointsPerRound
                }
            newDifficultyLevel.secondsPerRound =
                if (level.secondsPerRound > 0) {
                    level.secondsPerRound
                } else {
                    defaults.secondsPerRound
                }
            newDifficultyLevel.scoringRoundFactor =
                if (level.scoringRoundFactor > 0) {
                    level.scoringRoundFactor
                } else {
                    defaults.scoringRoundFactor
                }

            newDifficultyLevel.transcriptDisplayMode = level.transcriptDisplayMode ?: defaults.transcriptDisplayMode

            return newDifficultyLevel
        }
    }
}
