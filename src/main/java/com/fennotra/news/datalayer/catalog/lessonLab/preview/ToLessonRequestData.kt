/*
 * Splits a slash-separated lesson path into the IDs that LessonRequestData needs, keeping the
 * original path.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.preview.LessonRequestData

fun String.mapToLessonRequestData(): LessonRequestData {
    val parts = split("/")
    var courseId: String? = null
    var unitId: String? = null
    var lessonId: String? = null

    var i = 0
    // Each keyword takes the segment after it, a repeat overwrites, and a keyword in last position
    // is skipped; "course/7/unit/3/lesson/9" gives 7, 3 and 9.
    while (i < parts.size) {
        when (parts[i]) {
            "course" -> if (i + 1 < parts.size) courseId = parts[i + 1]
            "unit" -> if (i + 1 < parts.size) unitId = parts[i + 1]
            "lesson" -> if (i + 1 < parts.size) lessonId = parts[i + 1]
        }
        i++
    }
    // Course comes before unit, and the list is null if neither is present; a missing lesson
    // becomes an empty ID.
    val pathIds = listOfNotNull(courseId, unitId).takeIf { it.isNotEmpty() }
    return LessonRequestData(
        lessonId = lessonId.orEmpty(),
        ancestorsIds = pathIds,
        lessonPath = this
    )
}
