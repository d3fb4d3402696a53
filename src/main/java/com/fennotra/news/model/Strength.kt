/*
 * Four strength levels, each paired with a lowercase string in n.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
enum class Strength(val n: String) {
  WEAK("weak"),
  GOOD("good"),
  STRONG("strong"),
  EXCELLENT("excellent"),
}
