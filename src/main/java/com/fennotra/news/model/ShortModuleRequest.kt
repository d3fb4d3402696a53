/*
 * Wraps an optional ShortModule, which is null when absent from input.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class ShortModuleRequest(
  val module: ShortModule? = null,
): java.io.Serializable
