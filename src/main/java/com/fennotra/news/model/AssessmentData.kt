/*
 * Models assessment JSON through kotlinx.serialization, binding each property to a snake_case key.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if the url, state, forced_redirect or flow key is missing; progress id, steps and
 * current step may be absent and default to null, an empty list and null.
 */
@Serializable
data class AssessmentData(
    @SerialName("assessment_url") val assessmentUrl: String,
    @SerialName("assessment_state") val assessmentState: String,
    @SerialName("forced_redirect") val forcedRedirect: Boolean,
    @SerialName("assessment_progress_id") val assessmentProgressId: String? = null,
    @SerialName("assessment_flow") val assessmentFlow: String,
    @SerialName("assessment_steps") val assessmentSteps: List<AssessmentStep> = emptyList(),
    @SerialName("assessment_current_step") val assessmentCurrentStep: Int? = null,
)
