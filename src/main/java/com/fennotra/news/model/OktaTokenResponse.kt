/*
 * Models a JSON authentication response as nested serializable classes: tokens and status at the
 * top level, and an embedded list of factors, each with a verify link and profile.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to empty strings or lists
 * rather than failing.
 */
@Serializable
data class OktaTokenResponse(
    @SerialName("_embedded")
    val embedded: Embedded = Embedded(),
    val expiresAt: String = "",
    val stateToken: String = "",
    val sessionToken: String = "",
    val status: String = "",
) {
    @Serializable
    data class Embedded(
        val factors: List<Factor> = emptyList(),
    )

    /**
     * The factor's link address sits two levels down, at links.verify.href.
     */
    @Serializable
    data class Factor(
        val factorType: String = "",
        val id: String = "",
        @SerialName("_links")
        val links: Links = Links(),
        val profile: Profile = Profile(),
        val provider: String = "",
        val vendorName: String = "",
    )

    @Serializable
    data class Links(
        val verify: Verify = Verify(),
    )

    @Serializable
    data class Verify(
        val hints: Hints = Hints(),
        val href: String = "",
    )

    @Serializable
    data class Profile(
        val phoneNumber: String = "",
    )

    @Serializable
    data class Hints(
        val allow: List<String> = emptyList(),
    )
}
