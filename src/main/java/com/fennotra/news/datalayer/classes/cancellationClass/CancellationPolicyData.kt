/*
 * Cancellation terms for a class, defaulting to zero credits used, no penalty and cancelHours of
 * 24.
 */
package com.fennotra.news.datalayer.classes.cancellationClass

import java.io.Serializable

data class CancellationPolicyData(
    val creditsUsed: Int = 0,
    val cancellationPolicyUrl: String = "",
    val canCancelWithoutPenalty: Boolean = true,
    val cancelHours: Int = 24,
) : Serializable
