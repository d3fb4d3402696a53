/*
 * Decoded transcript entry whose time has a private setter.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class Transcript : java.io.Serializable {
  val text: String = ""
  val name: String = ""
  var time = 0.0
    private set
}
