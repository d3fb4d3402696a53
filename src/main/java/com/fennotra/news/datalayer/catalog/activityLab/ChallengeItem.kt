/*
 * Sealed serializable base that lets challenge lists hold item kinds encoded polymorphically.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.Serializable

@Serializable
sealed interface ChallengeItem
