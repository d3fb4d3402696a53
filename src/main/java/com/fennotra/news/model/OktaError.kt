/*
 * Decodes an error response body; every field has a default, so missing keys decode to empty text
 * or lists.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class OktaError(
    val errorCauses: List<ErrorCause> = emptyList(),
    val errorCode: String = "",
    val errorId: String = "",
    val errorLink: String = "",
    val errorSummary: String = "",
) {
    /**
     * Each listed cause keeps only its summary text.
     */
    @Serializable
    data class ErrorCause(
        val errorSummary: String = ""
    )
}
