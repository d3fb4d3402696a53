/*
 * Holds a user's overview payload decoded with kotlinx.serialization, where SerialName maps
 * snake_case JSON keys to camelCase properties. The top-level record groups the user's level,
 * auto-assigned and recommended units, and group and private class settings, and each part carries
 * its own color and title. Every type also implements java.io.Serializable, so the tree can go
 * through Java serialization as well.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the six properties has a default, so decoding fails if any key is missing.
 */
@Serializable
data class Overview(
    @SerialName("auto_assigned_units")
    val autoAssignedUnits: Units,
    val level: UserLevel,
    @SerialName("recommended_units")
    val recommendedUnits: Units,
    @SerialName("group_classes")
    val groupClasses: UserGroupClasses,
    @SerialName("private_classes")
    val privateClasses: PrivateClasses,
    val title: String,
) : java.io.Serializable {
    /**
     * A missing hours key gives 0.0, but an explicit JSON null gives null.
     */
    @Serializable
    data class PrivateClasses(
        val hours: Double? = 0.0,
        @SerialName("has_private_tutoring_enabled")
        val hasPrivateTutoringEnabled: Boolean = false,
        @SerialName("image_url")
        val imageUrl: String = "",
        val color: String,
        val title: String
    ): java.io.Serializable

    @Serializable
    data class Units(
        val units: List<NeedsAnalysisProgress.UnitsItem>,
        val color: String,
        val title: String
    ): java.io.Serializable

    /**
     * groupSessionsLimit is a String, not a number; a missing key gives "" while JSON null gives
     * null.
     */
    @Serializable
    data class UserGroupClasses(
        @SerialName("has_group_tutoring_enabled")
        val hasGroupTutoringEnabled: Boolean = false,
        @SerialName("image_url")
        val imageUrl: String = "",
        @SerialName("group_sessions_limit")
        val groupSessionsLimit: String? = "",
        val color: String,
        val title: String
    ): java.io.Serializable

    /**
     * Only color and title are required; the other fields fall back to empty strings when absent.
     */
    @Serializable
    data class UserLevel(
        @SerialName("image_url")
        val imageUrl: String = "",
        val name: String = "",
        val message: String = "",
        @SerialName("icon_class_name")
        val iconClassName: String = "",
        val color: String,
        val title: String
    ): java.io.Serializable
}
