/*
 * Serializable pair of a state token and an optional pass code that defaults to null.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class UserStateToken(
    val stateToken: String,
    val passCode: String? = null
)
