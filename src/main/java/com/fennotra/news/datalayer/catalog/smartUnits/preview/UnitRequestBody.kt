/*
 * Request body whose ancestor ids serialize under the "ancestor_learning_object_ids" key; it is
 * also a Java Serializable.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.preview

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnitRequestBody(
    @SerialName("ancestor_learning_object_ids") val ancestorLearningObjectIds: List<String>
) : java.io.Serializable
