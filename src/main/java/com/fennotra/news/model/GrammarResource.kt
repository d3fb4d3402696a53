/*
 * Serializable grammar resource, identified by its serial name in polymorphic data and placed in
 * the grammar section.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "VpaGrammarResource")
data class GrammarResource(val segments: List<Segment> = emptyList()) : VpaResource() {
    override val questionsNumber: Int get() = strings.size
    override val type_2: Lesson.Section get() = Lesson.Section.GRAMMAR

}
