/*
 * Pairs each status with a display string resource and server key; unlike LessonLabStatus it has
 * NOT_STARTED, not Unknown or Enrolled.
 */
package com.fennotra.news.domain.catalog.lessonLab.list

import com.fennotra.news.R

enum class Status(
    val stringRes: Int,
    val serverKey: String
) {
    NOT_STARTED(R.string.catalog_not_started, "not_started"),
    STARTED(R.string.catalog_in_progress, "started"),
    COMPLETED(R.string.completed, "completed");
}
