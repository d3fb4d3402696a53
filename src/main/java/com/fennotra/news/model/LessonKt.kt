/*
 * Converts a Lesson into an RLesson, by default not fully cached and marked as practice.
 */
@file:JvmName("LessonKt")

package com.fennotra.news.model

import com.fennotra.news.datalayer.RLesson

fun Lesson.toRLesson(isFullCached: Boolean = false, isPractice: Boolean = true): RLesson {
    return RLesson(this, isFullCached, isPractice)
}
