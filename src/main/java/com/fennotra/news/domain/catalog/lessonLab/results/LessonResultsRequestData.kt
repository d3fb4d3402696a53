/*
 * Carries a results request: lesson path, title, breadcrumb trail and ancestor ids, which default
 * to null.
 */
package com.fennotra.news.domain.catalog.lessonLab.results

import com.fennotra.news.domain.Breadcrumb
import java.io.Serializable

data class LessonResultsRequestData(
    val breadcrumbs: List<Breadcrumb>,
    val lessonTitle: String,
    val ancestorsIds: List<String>? = null,
    val learningObjectPath: String
) : Serializable
