/*
 * Request body for deleting a class, where the reason key is serialized under the name slug.
 */
package com.fennotra.news.datalayer.classes.cancellationClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteClassDataRequest(
    val reasonServerMessage: String,
    @SerialName("slug")
    val reasonServerKey: String,
)
