/*
 * Kinds of learning object a path can name, plus CATALOG and UNKNOWN fallbacks.
 */
package com.fennotra.news.domain.catalog

enum class LearningObjectType {
    COURSE,
    UNIT,
    LESSON,
    ACHIEVEMENT_TEST,
    COURSE_RESULTS,
    UNIT_RESULTS,
    LESSON_RESULTS,
    ACHIEVEMENT_TEST_RESULTS,
    CATALOG,
    UNKNOWN
}
