/*
 * Deserialized error body; message picks detail, then error, then description, then the first
 * non-field error, while those source fields stay private.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ErrorResponse {
    /**
     * Stays 0 when the body carries no code.
     */
    var code: Int = 0
    private var detail: String? = null
    private var error: String? = null
    private var description: String? = null

    @SerialName("non_field_errors")
    private var nonFieldErrors: List<String>? = null

    var errors: Map<String, List<String>>? = null
        private set

    // First available error text, or empty when none is present
    val message: String
        get() = detail ?: error ?: description ?: nonFieldErrors?.firstOrNull() ?: ""
}
