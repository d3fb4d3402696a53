/*
 * Data holder for an achievement test, decoded by kotlinx.serialization from JSON with snake_case
 * keys; every field has a default, so a missing key decodes to an empty value.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AchievementTest(
    @SerialName("goal_id")
    var goalId: String = "",
    @SerialName("_id")
    var id: String = "",
    var questions: List<Question> = listOf(),
    @SerialName("track_id")
    var trackId: String = "",
    @SerialName("unit_progress_id")
    var unitProgressId: Int = 0,
    var answers: MutableMap<String, Boolean> = mutableMapOf()
) : java.io.Serializable {

}
