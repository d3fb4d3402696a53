package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** Who asks for a sign-in token: by e-mail or by login name (the other stays out of the body). */
@Serializable
data class UserCreds(
    val email: String? = null,
    val login: String? = null,
)
