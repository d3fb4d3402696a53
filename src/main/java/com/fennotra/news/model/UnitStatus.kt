/*
 * Two-state unit status, serialized as lowercase JSON strings.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UnitStatus : java.io.Serializable {
    @SerialName(value = "incomplete")
    INCOMPLETE,

    /**
     * COMPLETED maps to "complete", not "completed".
     */
    @SerialName(value = "complete")
    COMPLETED
}
