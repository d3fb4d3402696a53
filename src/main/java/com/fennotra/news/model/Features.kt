/*
 * Holds a set of feature flags and account attributes read from or written to JSON with
 * kotlinx.serialization, using snake_case keys mapped through SerialName. Each property has a
 * default, so a decoded payload that leaves out a key gets false, 0.0, null or CatalogVersion.V1
 * for it. Most fields are var and can be changed after decoding; isUxTester is val and fixed at
 * construction.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Kotlin property names do not always match their JSON keys, e.g. hasLearnerHomeEnabled maps
 * to has_learner_home_for_android_enabled, so rename a property freely but change a SerialName
 * only together with the payload.
 */
@Serializable
data class Features(
    @SerialName("has_private_tutoring_enabled") var hasPrivateTutoringEnabled: Boolean = false,
    @SerialName("has_learner_home_for_android_enabled") var hasLearnerHomeEnabled: Boolean = false,
    @SerialName("has_group_tutoring_enabled") var hasGroupClassEnabled: Boolean = false,
    @SerialName("has_word_bank_enabled_for_android") var hasWordBankEnabled: Boolean = false,
    @SerialName("has_mobile_vpa_enabled_on_android") var hasVpaEnabledOnAndroid: Boolean = false,
    @SerialName("has_ux_tester_role_enabled") val isUxTester: Boolean = false,

    @SerialName("editable_user_accounts") var editableUserAccounts: Boolean = false,
    @SerialName("catalog_version")
    var catalogVersion: CatalogVersion = CatalogVersion.V1,
    @SerialName("enable_fluentify_classes") var enableFluentifyClasses: Boolean = false,
    @SerialName("show_only_live_instruction") var showOnlyLiveInstruction: Boolean = false,
    @SerialName("has_custom_proficiency_scale") var hasCustomProficiencyScale: Boolean = false,
    @SerialName("has_public_grammar_families_enabled") var hasPublicGrammarFamiliesEnabled: Boolean = false,
    @SerialName("has_public_group_sessions_visibility_enabled") var hasPublicGroupSessionsVisibilityEnabled: Boolean = false,
    @SerialName("has_achievement_test_enabled") var hasAchievementTestEnabled: Boolean = false,
    @SerialName("show_voxy_tutors_for_private_tutoring") var showVoxyTutorsForPrivateTutoring: Boolean = false,
    @SerialName("has_proficiency_sharing") var hasProficiencySharing: Boolean = false,
    @SerialName("hide_content_not_safe_for_middle_east") var hideContentNotSafeForMiddleEast: Boolean = false,
    @SerialName("hide_content_not_safe_for_teens") var hideContentNotSafeForTeens: Boolean = false,
    @SerialName("hide_content_not_safe_for_kids") var hideContentNotSafeForkids: Boolean = false,
    @SerialName("localization_disable_quantum") var localizationDisableQuantum: Double = 0.0,
    @SerialName("business_segment") var businessSegment: String? = null,
    @SerialName("customer_type") var customerType: String? = null,
    @SerialName("learner_segment") var learnerSegment: String? = null,
    @SerialName("has_certificate_name_editing_enabled") var hasCertificateNameEditingEnabled: Boolean = false,
    @SerialName("enable_speaking_activity") var enableSpeakingActivity: Boolean = false,
    @SerialName("enable_group_sessions_on_mobile") var enableGroupSessionsOnMobile: Boolean = false,
    @SerialName("enable_activity_lab_on_android") var enableActivityLabOnAndroid: Boolean = false
) {
    // Maps the catalog_version value to a constant by its serial name, so renaming V0, V1 or V2
    // changes the text they read and write.
    @Serializable
    enum class CatalogVersion {
        /**
         * OLD is read from and written as "CATALOG_2017", not as "OLD".
         */
        @SerialName("CATALOG_2017")
        OLD,
        V0,
        V1,
        V2,
    }
}
