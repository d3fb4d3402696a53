/*
 * Serializable challenge text paired with its progress responses, one kind of ChallengeItem.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.Serializable

@Serializable
data class Challenge(
    val challenge: String,
    val responses: List<ActivityLabProgressResponse>,
) : ChallengeItem
