/*
 * Decodes the JSON key ancestor_learning_object_ids into a nullable list, and a missing key yields
 * null.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AncestorsIds(
    @SerialName("ancestor_learning_object_ids")
    val ancestorsIds: List<String>? = null,
) : java.io.Serializable
