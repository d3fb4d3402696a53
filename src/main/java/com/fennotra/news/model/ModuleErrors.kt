/*
 * Models a serializable error payload holding per-question messages and errors tied to no field;
 * either list may be null.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModuleErrors (

    val errors: List<ModuleError>?,

    @SerialName ("non_field_errors")
    val nonFieldErrors: List<String>?

) : java.io.Serializable {

    /**
     * One message, mapped in JSON by its question_id key.
     */
    @Serializable
    data class ModuleError (
        val message: String,
        @SerialName ("question_id")
        val id: Int
    ) : java.io.Serializable
}
