/*
 * Serializable ChallengeItem pairing the challenge text with its list of progress responses.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.Serializable

@Serializable
data class AiChatChallenge (
    val challenge: String,
    val responses: List<AiChatProgressResponse>
): ChallengeItem
