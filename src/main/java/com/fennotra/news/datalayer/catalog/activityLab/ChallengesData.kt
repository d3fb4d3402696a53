/*
 * Serializable wrapper for a mutable list of challenge items, each serialized polymorphically.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.Serializable

@Serializable
data class ChallengesData(val challenges: MutableList<ChallengeItem>)
