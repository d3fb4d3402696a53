/*
 * Request body naming the e-mail address a password reset is asked for.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequest(val email: String)
