/*
 * Immutable JSON payload carrying the current and new password under snake_case keys; both are
 * required.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdatePasswordRequest(
    @SerialName(value = "current_password")
    val currentPassword: String,

    @SerialName(value = "new_password")
    val newPassword: String
)
