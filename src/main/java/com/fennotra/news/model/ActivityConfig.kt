/*
 * Serializable settings holding optional disabled pane names, difficulty levels, and slug strings
 * for each difficulty level.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class ActivityConfig {
    /**
     * Stays null when the serialized input omits this field.
     */
    var disabledPanes: List<String>? = null
    var difficultyLevels: DifficultyLevels = DifficultyLevels()

    companion object {
        const val EASY_SLUG = "easy"
        const val MEDIUM_SLUG = "medium"
        const val HARD_SLUG = "hard"
        const val DIAGNOSTIC_SLUG = "diagnostic"
    }
}
