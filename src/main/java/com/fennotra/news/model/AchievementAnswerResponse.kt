package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** The answer to an achievement-test answer; once the test is complete, the units it recommends. */
@Serializable
data class AchievementAnswerResponse(
    val units: List<UnitProgress>? = null,
)
