/*
 * Carries what a lesson request needs. Only lessonId must be given, and Serializable lets
 * instances go wherever Java serialization is used.
 */
package com.fennotra.news.domain.catalog.lessonLab.preview

import com.fennotra.news.domain.Breadcrumb
import java.io.Serializable

data class LessonRequestData(
    val breadcrumbs: List<Breadcrumb> = emptyList(),
    val lessonId: String,
    val ancestorsIds: List<String>? = null,
    val lessonPath: String? = null,
    val contentToShow: String? = null,
    val learningSlug: String = "lesson"
) : Serializable
