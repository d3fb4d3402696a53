/*
 * Models a user profile decoded from JSON with kotlinx.serialization, mapping snake_case keys to
 * Kotlin properties through @SerialName. Only id is required, and every other property has an
 * initializer, so a key absent from the input keeps that default. The nested Organization,
 * ScaleLevel, Group and DefaultCatalogFilterParams classes model nested JSON objects. The only
 * logic reads nextVpaDate and the current clock to decide whether the next assessment date has
 * passed.
 */
package com.fennotra.news.model

import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because id is the only primary-constructor property, the generated equals, hashCode, copy and
 * toString use only id, so two users with the same id compare equal even when every other field
 * differs.
 */
@Serializable
data class User(
    val id: Int,
) {
    /**
     * A private setter lets other code read the value but leaves changes to code inside User and
     * to decoding.
     */
    @SerialName("accept_terms_and_conditions")
    var acceptTermsAndConditions: Boolean = false
        private set
    @SerialName("country_code")
    var countryCode: String? = null
    @SerialName("days_till_next_assessment")
    var daysTillNextAssessment: Int = 0
    val email: String = ""
    @SerialName("first_name")
    var firstName: String = ""
    /**
     * Stays null when the payload has no group object, so callers must handle a missing group.
     */
    var group : Group? = null
        private set
    @SerialName("needs_analysis_progress_id")
    var naProgressId: Int? = null
    @SerialName("has_password_update_enabled")
    var hasPasswordUpdateEnabled: Boolean = false
    @SerialName("has_voxy_auth_enabled")
    var hasVoxyAuthEnabled: Boolean = false
        private set
    @SerialName("has_vpa_enabled")
    var hasVpaEnabled: Boolean = false
        private set
    @SerialName("is_active")
    var isActive: Boolean = false
        private set
    val language: String = "en"
    @SerialName("last_name")
    var lastName: String = ""
    @SerialName("level_id")
    var levelId: Int = 0
        private set
    @SerialName("level_name")
    val levelName: String = ""
    @SerialName("localization_is_disabled")
    var localizationIsDisabled: Boolean = false
    @SerialName("translate_to_my_native_language")
    var shouldTranslate: Boolean = false
    @SerialName("membership_end_date")
    var membershipEndDate: String? = null
    @SerialName("membership_start_date")
    var membershipStartDate: String? = null
        private set
    @SerialName("must_take_needs_analysis")
    var mustTakeNeedsAnalysis: Boolean = false
    @SerialName("must_accept_privacy_policy")
    var mustAcceptPrivacyPolicy: Boolean = false
    @SerialName("privacy_policy_url")
    var privacyPolicyUrl: String = ""
    @SerialName("native_language")
    var nativeLanguage: String = "us"
    /**
     * An Organization with id 0 and all-default fields stands in when the organization key is
     * absent.
     */
    val organization: Organization = Organization(0)
    @SerialName("phone_number")
    var phoneNumber: String = ""
    var quantum: Double = 0.0
    @SerialName("scale_levels")
    val scaleLevels: List<ScaleLevel> = listOf()
    var timezone: String = ""
    @SerialName("tutoring_credits_available")
    var tutoringCreditsAvailable: Int = 0
    @SerialName("group_classes_limit")
    var groupClassesLimit: Int = 0
    @SerialName("group_classes_taken_this_month")
    var takenGroupClasses: Int = 0
    @SerialName("vpa_status")
    val vpaStatus: String = ""
    @SerialName("must_take_vpa")
    var mustTakeVpa: Boolean = false
    @SerialName("has_blocked_vpa")
    var hasBlockedVpa: Boolean = false
    @SerialName("next_vpa_date")
    var nextVpaDate: String? = null
    @SerialName("must_set_password")
    var mustSetPassword: Boolean = false
    @SerialName("is_vpa_only")
    var isVpaOnly: Boolean = false
    @SerialName("post_vpa_redirect_url")
    var postVpaRedirectUrl: String = ""
    @SerialName("learning_language_id")
    var learningLanguageId: String = ""
    @SerialName("last_vpa_date")
    var lastVpaDate: String = ""
    @SerialName("assessment_data")
    var assessmentData: AssessmentData? = null
    @SerialName("created_at")
    var createdAt: String =""
    @SerialName("workshop_url")
    var workshopUrl: String = ""

    // Property form of isVpaDateExpired(), as callers read it
    val isVpaDateExpired: Boolean
        /**
         * The JvmName is needed because this property's default JVM getter would be
         * isVpaDateExpired(), the same signature as the function below, and the class would not
         * compile.
         */
        @JvmName("isVpaDateExpiredValue") get() = isVpaDateExpired()

    /**
     * Returns true when nextVpaDate is null or blank, when it cannot be parsed, or when the parsed
     * day's start is at or before now.
     */
    fun isVpaDateExpired(): Boolean {
        val dateToValidate = nextVpaDate
        if (dateToValidate.isNullOrBlank()) return true
        return try {
            // A new formatter is made on each call, and it uses the default time zone and lenient
            // parsing, so an out-of-range month rolls into the next year rather than failing.
            val format = SimpleDateFormat("yyyy-MM-dd")
            // The result is midnight at the start of that day, so the user counts as expired from
            // the first moment of the stored day onward; text after the date part is ignored.
            val vpaDate = format.parse(dateToValidate)
            // This is the current instant, not midnight, so a date equal to today is always at or
            // before it.
            val today = Calendar.getInstance().time
            (vpaDate.compareTo(today) <= 0)
        } catch (e: Exception) {
            // If the date cannot be parsed, treat it as expired
            true
        }
    }

    /**
     * Like User, equality and hashing depend only on id.
     */
    @Serializable
    data class Organization(
        val id: Int,
    ) {
        @SerialName("custom_favico_url")
        val customFavicoUrl: String = ""
        @SerialName("custom_live_chat_id")
        val customLiveChatId: String = ""
        val name: String = ""
        @SerialName("image_url")
        val imageUrl: String = ""
        @SerialName("is_whitelabeled")
        var isWhitelabeled: Boolean = false
            private set
        @SerialName("membership_purchase_url")
        val membershipPurchaseUrl: String = ""
        @SerialName("created_at")
        val createdAt: String = ""
        @SerialName("needs_analysis_welcome_message")
        val needsAnalysisWelcomeMessage: String = ""
        @SerialName("powered_by_voxy_url")
        val poweredByVoxyUrl: String = ""
        @SerialName("terms_and_conditions_url")
        var termsAndConditionsUrl: String = ""
            get() = field.ifBlank { "http://vendor.example/terms-of-use" }
        @SerialName("theme_id")
        var themeId: Int = 0
            private set
        @SerialName("custom_support_url")
        var customSupportUrl: String = ""
            get() = field.ifBlank { "https://support.vendor.example/" }
    }

    /**
     * None of these parameters has a default, so decoding fails if any key is missing from a scale
     * level.
     */
    @Serializable
    data class ScaleLevel(
        val description: String,
        @SerialName("end_value")
        val endValue: Double,
        val id: Int,
        val name: String,
        val offset: Int,
        val scale: Int,
        @SerialName("short_description")
        val shortDescription: String,
        @SerialName("start_value")
        val startValue: Double
    )

    /**
     * All three filters default to empty strings, so an absent object decodes to a fully blank
     * instance.
     */
    @Serializable
    data class DefaultCatalogFilterParams(
        val status: String = "",
        @SerialName("level_ids")
        val levelIds: String = "",
        @SerialName("content_type")
        val contentType: String = "",
    ) {
        /**
         * True only when all three values are empty or whitespace; a status of "" with levelIds
         * "1,2" gives false.
         */
        fun isBlank(): Boolean {
            return status.isBlank() &&
                    levelIds.isBlank() &&
                    contentType.isBlank()
        }
        fun isNotBlank(): Boolean {
            return !isBlank()
        }
    }
    /**
     * id, imageUrl, name and needsAnalysisWelcomeMessage must be present, while the purchase URL
     * may be null and the filter params fall back to a blank instance.
     */
    @Serializable
    data class Group(
        val id: Int,
        @SerialName("image_url")
        val imageUrl: String,
        @SerialName("membership_purchase_url")
        val membershipPurchaseUrl: String? = null,
        val name: String,
        @SerialName("needs_analysis_welcome_message")
        val needsAnalysisWelcomeMessage: String,
        @SerialName("default_catalog_filter_params")
        val defaultCatalogFilterParams: DefaultCatalogFilterParams = DefaultCatalogFilterParams()
    )
}
