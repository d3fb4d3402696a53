/*
 * Holds a supplement's activity link, completion and required flags, title and photo; private
 * setters keep the three var fields read-only outside this class.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Supplement {
  @SerialName("activity_url") var activityUrl: String? = null
    private set
  @SerialName("is_completed") var isCompleted: Boolean = false
    private set
  @SerialName("is_required") var isRequired: Boolean = false
    private set
  /**
   * Missing title or photo_url decode as empty strings.
   */
  val title: String = ""
  @SerialName("photo_url") val photoUrl: String = ""
}
