/*
 * Holds one DifficultyLevel per named difficulty plus a defaults entry, and looks one up by name,
 * either alone or merged with defaults.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class DifficultyLevels {
  var defaults: DifficultyLevel = DifficultyLevel()
  var easy: DifficultyLevel = DifficultyLevel()
  var medium: DifficultyLevel = DifficultyLevel()
  var hard: DifficultyLevel = DifficultyLevel()
  var diagnostic: DifficultyLevel = DifficultyLevel()

  /**
   * Matching is exact and case-sensitive, so "Easy" or an unknown name returns defaults.
   */
  fun get(dif: String): DifficultyLevel = when (dif) {
    "easy" -> easy
    "medium" -> medium
    "hard" -> hard
    "diagnostic" -> diagnostic
    else -> defaults
  }

  /**
   * For an unknown name, defaults is merged with itself.
   */
  fun getMerged(dif: String) =
    DifficultyLevel.mergeWithDefault(get(dif), defaults)
}
