/*
 * Pairs a bubble game's activity lab content with its keyword list, both defaulted so either can
 * be left out.
 */
package com.fennotra.news.datalayer.catalog.activities.bubbleGame

import com.fennotra.news.datalayer.catalog.activityLab.resourceDialog.ActivityLabContent
import kotlinx.serialization.Serializable

/**
 * The defaults let kotlinx.serialization decode input that omits either field;
 * java.io.Serializable separately enables Java serialization.
 */
@Serializable
data class BubbleGameCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<BubbleGameKeyword> = emptyList(),
) : java.io.Serializable
