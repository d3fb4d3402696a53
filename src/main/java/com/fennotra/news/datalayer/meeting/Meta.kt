/*
 * Message metadata that serializes the class id under object_reference_pk.
 */
package com.fennotra.news.datalayer.meeting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    @SerialName("object_reference_pk")
    val classId: String
): java.io.Serializable
