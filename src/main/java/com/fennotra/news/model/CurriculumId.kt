/*
 * Wraps a single nullable curriculum_id value for kotlinx JSON serialization.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CurriculumId(
    @SerialName("curriculum_id")
    var id: Int?
)
