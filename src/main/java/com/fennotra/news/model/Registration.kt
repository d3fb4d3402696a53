package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Registration packages a token, the user and the enabled feature flags.
 */
@Serializable
class Registration {
    val token: String = ""
    val user: User = User(0)
    /**
     * Decoded from the JSON key feature_flags; absent keys keep these defaults.
     */
    @SerialName("feature_flags")
    val features: Features = Features()
}
