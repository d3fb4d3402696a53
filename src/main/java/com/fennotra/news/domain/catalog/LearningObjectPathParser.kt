/*
 * Converts between learning-object path strings and their parts, using only substring tests and
 * string templates. getLearningObjectType classifies a path, and generateLearningObjectPath builds
 * one from optional ids. getAncestorsIdsFromPath extracts the course and unit ids with getValue.
 * The functions share no state.
 */
package com.fennotra.news.domain.catalog

import com.fennotra.news.view.utils.getValue

fun getLearningObjectType(path: String?): LearningObjectType {
    // A null or empty path, or any path containing the text "null" (for example "/course/null"),
    // counts as the catalog.
    return if (path.isNullOrEmpty() || path.contains("null")) {
        LearningObjectType.CATALOG
    } else {
        // The branch order matters because a nested path contains every outer segment. For
        // example, "/course/1/unit/2/lesson/3" matches "lesson" first and gives LESSON, and a
        // "results" anywhere picks the results variant.
        when {
            path.contains("achievement-test") -> {
                if (path.contains("results")) LearningObjectType.ACHIEVEMENT_TEST_RESULTS
                else LearningObjectType.ACHIEVEMENT_TEST
            }

            path.contains("lesson") -> {
                if (path.contains("results")) LearningObjectType.LESSON_RESULTS
                else LearningObjectType.LESSON
            }

            path.contains("unit") -> {
                if (path.contains("results")) LearningObjectType.UNIT_RESULTS
                else LearningObjectType.UNIT
            }

            path.contains("course") -> {
                if (path.contains("results")) LearningObjectType.COURSE_RESULTS
                else LearningObjectType.COURSE
            }

            else -> LearningObjectType.UNKNOWN
        }
    }
}

fun generateLearningObjectPath(courseId: String? = null, unitId: String? = null, lessonId: String? = null): String {
    return when {
        // Each branch needs every outer id, so an id without its parent falls through. For
        // example, unitId alone gives "".
        !courseId.isNullOrEmpty() && !unitId.isNullOrEmpty() && !lessonId.isNullOrEmpty() ->
            "/course/$courseId/unit/$unitId/lesson/$lessonId"
        !courseId.isNullOrEmpty() && !unitId.isNullOrEmpty() -> "/course/$courseId/unit/$unitId"
        !courseId.isNullOrEmpty() -> "/course/$courseId"
        !lessonId.isNullOrEmpty() -> "/lesson/$lessonId"
        else -> ""
    }
}

/**
 * Returns null for a null or empty path, otherwise the course id then the unit id where present.
 * Lesson ids are never included.
 */
fun getAncestorsIdsFromPath(path: String?): List<String>? {
    val ids = mutableListOf<String>()
    if (!path.isNullOrEmpty()) {
        // getValue is called only when the key followed by a slash appears in the path.
        val courseId = if (path.contains("course/")) path.getValue("course") else null
        if (!courseId.isNullOrEmpty()) {
            ids.add(courseId)
        }
        val unitId = if (path.contains("unit/")) path.getValue("unit") else null
        if (!unitId.isNullOrEmpty()) {
            ids.add(unitId)
        }
    } else {
        return null
    }

    return ids
}
