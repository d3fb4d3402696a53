/*
 * Maps snake_case JSON keys onto a track summary's properties and also implements
 * java.io.Serializable.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TrackSummary : java.io.Serializable {
  @SerialName("goal_name")
  var goalName: String? = null

  @SerialName("current_resource")
  var currentResource: ResourceSummary? = null

  @SerialName("goal_id")
  var goalId: String? = null

  /**
   * This has no SerialName, so it reads the plain id key and stays empty when the key is absent.
   */
  var id: String = ""

  @SerialName("achievement_test_ready")
  var achievementTestReady = false

  @SerialName("total_lesson_count")
  var totalLessonCount: Int = 0
}
