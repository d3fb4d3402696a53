/*
 * Pairs a learning object path with a user id, serialized under snake_case JSON keys for a results
 * request.
 */
package com.fennotra.news.datalayer.catalog.smartUnits.results

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnitResultsRequestBody(
    @SerialName("learning_object_path")
    val learningObjectPath: String,
    @SerialName("user_id")
    val userId: String
) : java.io.Serializable {

}
