package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One level assessment (VPA) the user took. */
@Serializable
data class UserVPAs(
    val id: Int = 0,
    @SerialName("completed_at")
    val completedAt: String = "",
    val level: String = "",
    val score: Double = 0.0,
)
