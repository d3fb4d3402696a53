/*
 * Holds a support URL for an unavailable lesson and can go through Java serialization.
 */
package com.fennotra.news.domain.catalog.lessonLab

import java.io.Serializable

data class LessonUnavailableData(
    val supportUrl: String
) : Serializable
