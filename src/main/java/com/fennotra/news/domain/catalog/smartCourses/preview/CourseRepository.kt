/*
 * Contract for loading a course preview and its progress results, each returned as either data or
 * an error.
 */
package com.fennotra.news.domain.catalog.smartCourses.preview

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.smartCourses.results.CourseResultsData

interface CourseRepository {
    /**
     * shouldEnroll defaults to null, so callers may leave it out.
     */
    suspend fun fetchSmartCourse(
        courseId: String,
        shouldEnroll: Boolean? = null
    ): VoxyResult<PreviewData, VoxyError>

    suspend fun fetchCourseProgress(
        learningObjectPath: String
    ): VoxyResult<CourseResultsData, VoxyError>
}
