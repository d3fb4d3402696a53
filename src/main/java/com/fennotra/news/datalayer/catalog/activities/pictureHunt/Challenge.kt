/*
 * Picture-hunt challenge with a prompt and choices, each empty when missing from input.
 */
package com.fennotra.news.datalayer.catalog.activities.pictureHunt

import kotlinx.serialization.Serializable

@Serializable
data class Challenge(
    val prompt: String = "",
    val choices: List<Choices> = emptyList()
) : java.io.Serializable
