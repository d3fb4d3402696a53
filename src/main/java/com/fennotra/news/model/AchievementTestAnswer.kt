package com.fennotra.news.model

import kotlinx.serialization.Serializable

/**
 * The answer to one achievement-test question; after the last one it carries the recommended units.
 */
@Serializable
data class AchievementTestAnswer(val units: List<UnitProgress>? = null)
