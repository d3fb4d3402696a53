package com.fennotra.news.datalayer.catalog.lessonLab.preview

import kotlinx.serialization.Serializable

/**
 * Decoding input without "attempt" yields 1, the declared default.
 */
@Serializable
data class LessonParameters(
    val attempt: Int = 1
) : java.io.Serializable
