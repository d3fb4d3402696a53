/*
 * Holds tutoring credits from the available_tutoring_credits key, defaulting to zero.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Credits {
  @SerialName("available_tutoring_credits")
  var availableTutoringCredits: Int = 0
}
