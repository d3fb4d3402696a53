/*
 * Holds a decoded login reply; every field has a default, so absent keys decode to empty, false or
 * zero.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    @SerialName("application_language")
    val applicationLanguage: String = "",
    val authenticated: Boolean = false,
    val platform: String = "",
    val token: String = "",
    val userId: Int = 0
)
