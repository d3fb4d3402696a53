/*
 * Serializable level holding a name and a description, each defaulting to empty.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class Level {
    val description: String = ""
    val name: String = ""
}
