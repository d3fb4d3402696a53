/*
 * Holds the content, keywords and interactive settings of an AI chat activity.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON that lacks a key still decodes.
 */
@Serializable
data class AiChatCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<String> = emptyList(),
    val interactive: AiChatInteractive = AiChatInteractive()
) : java.io.Serializable
