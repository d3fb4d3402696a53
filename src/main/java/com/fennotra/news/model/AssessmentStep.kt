/*
 * Serializable step entry held in the step list of AssessmentData.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

/**
 * A slug key absent from the input decodes as an empty string.
 */
@Serializable
data class AssessmentStep(
    val slug: String = "",
)
