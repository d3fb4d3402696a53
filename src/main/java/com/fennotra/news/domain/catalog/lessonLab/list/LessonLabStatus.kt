/*
 * Enumerates the states a lesson item can carry, including Unknown.
 */
package com.fennotra.news.domain.catalog.lessonLab.list

sealed class LessonLabStatus {
    object Unknown : LessonLabStatus()
    object Completed : LessonLabStatus()
    object Enrolled : LessonLabStatus()
    object Started : LessonLabStatus()
}
