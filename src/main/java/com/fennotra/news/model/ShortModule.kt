/*
 * Carries a module id, defaulting to 0, for kotlinx and Java serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class ShortModule(
  val id: Int = 0,
): java.io.Serializable
