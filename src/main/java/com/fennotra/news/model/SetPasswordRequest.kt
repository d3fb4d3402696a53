/*
 * Serializable request body carrying the single password value to set.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class SetPasswordRequest (
    val password: String
)
