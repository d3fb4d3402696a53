/*
 * Holds one time-on-task measurement, serialized with snake_case keys and defaulting the platform
 * to "android" and the user to the current one.
 */
package com.fennotra.news.model

import com.fennotra.news.mixin.Interactors
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The userId default is read from Interactors.userManager when each instance is built, not when it
 * is serialized.
 */
@Serializable
data class TimeOnTaskObject(

    @SerialName("time_spent_in_seconds") val timeSpentInSeconds: Int,
    @SerialName("verbose_name") val verboseName: String,
    @SerialName("platform_source") val platformSource: String = "android",
    @SerialName("user") val userId: Int = Interactors.userManager.id,
    @SerialName("name") val featureName: String? = null,
)
