/*
 * Lists the curriculum enrollment states, each mapped by SerialName to the lowercase snake_case
 * string it takes in JSON.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CurriculumStatus {
    @SerialName("enrolled")
    ENROLLED,

    @SerialName("complete")
    COMPLETE,

    @SerialName("unavailable")
    UNAVAILABLE,

    @SerialName("not_enrolled")
    NOT_ENROLLED,

    @SerialName("assigned")
    ASSIGNED
}
