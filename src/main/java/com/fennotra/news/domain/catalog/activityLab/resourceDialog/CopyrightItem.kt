package com.fennotra.news.domain.catalog.activityLab.resourceDialog

import kotlinx.serialization.Serializable

/**
 * Implements both kotlinx and java.io serialization, so either mechanism accepts it.
 */
@Serializable
data class CopyrightItem(
    val title: Int,
    val copyright: String,
): java.io.Serializable
