/*
 * Models list entries: a lesson with display fields and status, or a loading placeholder.
 */
package com.fennotra.news.domain.catalog.lessonLab.list

sealed class LessonLab {

    data class LessonItem(
        val id: String,
        val title: String,
        val description: String,
        val imageUrl: String?,
        val status: LessonLabStatus,
    ) : LessonLab()

    object LoadingItem : LessonLab()
}
