/*
 * Serializable point whose x and y default to zero.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class Corner : java.io.Serializable {
  var x: Double = 0.0
  var y: Double = 0.0
}
