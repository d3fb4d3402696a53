/*
 * Holds a user's account and instance settings, decoded with kotlinx.serialization; @SerialName
 * maps snake_case JSON keys to the properties. Several flags have private setters, so code outside
 * this class can read them but not assign them. Sign-in options come from the backend list in
 * AuthenticationConfig: each ActiveBackend turns its raw provider string into an IdpProvider, and
 * providers collects those values.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInstance(
    val isNewUser: Boolean = false
) {

    val authenticationconfig = AuthenticationConfig()

    @SerialName("custom_live_chat_id")
    var customLiveChatId: String? = null
        private set

    /**
     * A blank or missing value is never returned as is; the getter substitutes a fixed fallback
     * address.
     */
    @SerialName("custom_support_url")
    val customSupportUrl: String = ""
        get() = if (field.isBlank()) "https://support.vendor.example/" else field

    @SerialName("domain_name")
    val domainName: String = ""

    @SerialName("user_email")
    val email: String = ""

    @SerialName("group_deactivated")
    var groupDeactivated: Boolean = false
        private set

    @SerialName("has_zendesk_chat_enabled")
    var hasZendeskChatEnabled: Boolean = false
        private set

    @SerialName("image_url")
    val imageUrl: String = ""

    @SerialName("is_deactivated")
    var isDeactivated: Boolean = false
        private set

    @SerialName("is_expired")
    var isExpired: Boolean = false
        private set

    @SerialName("is_password_set")
    val isPasswordSet: Boolean = true

    @SerialName("is_whitelabeled")
    var isWhitelabeled: Boolean = false
        private set

    val name: String = ""

    @SerialName("organization_deactivated")
    var organizationDeactivated: Boolean = false
        private set

    val slug: String = ""

    @SerialName("theme_id")
    var themeId: Int = 0
        private set

    @SerialName("saved_id")
    var savedId: String? = null

    // Defaults to the providers of the configured authentication backends
    val providers: List<IdpProvider> = authenticationconfig.activeBackends.map { it.provider }

    @Serializable
    data class AuthenticationConfig(
        @SerialName("active_backends")
        val activeBackends: List<ActiveBackend> = listOf()
    )

    @Serializable
    enum class IdpProvider {
        VOXY_AUTHENTICATION,
        SMS_AUTHENTICATION,
        SAML,
        OAUTH2,
        PARTNER_API_AUTH,
        LTI_V_1_3,
        TERRA;

        companion object {
            /**
             * Matching is by substring on the uppercased input, so "lti_v_1_3" gives LTI_V_1_3,
             * and empty or unknown strings give VOXY_AUTHENTICATION.
             */
            fun fromString(stringValue: String): IdpProvider {
                val uppercaseValue = stringValue.uppercase()
                return when {
                    // The branch order decides overlaps: a string containing both "SAML" and
                    // "TERRA" gives TERRA.
                    uppercaseValue.contains("TERRA") -> TERRA
                    uppercaseValue.contains("SMS_AUTHENTICATION") -> SMS_AUTHENTICATION
                    uppercaseValue.contains("SAML") -> SAML
                    uppercaseValue.contains("OAUTH2") -> OAUTH2
                    uppercaseValue.contains("PARTNER_API_AUTH") -> PARTNER_API_AUTH
                    uppercaseValue.contains("LTI") -> LTI_V_1_3
                    else -> VOXY_AUTHENTICATION
                }
            }
        }
    }

    @Serializable
    data class ActiveBackend(
        @SerialName("idp_button_text")
        val idpButtonText: String = "",
        @SerialName("idp_id")
        val idpId: String = "",
        @SerialName("idp_login_url")
        val idpLoginUrl: String? = null,
        @SerialName("idp_provider")
        val idpProvider: String = ""
    ) {
        /**
         * This is computed once, at construction, so a blank idpProvider gives
         * VOXY_AUTHENTICATION.
         */
        val provider = IdpProvider.fromString(idpProvider)
    }
}
