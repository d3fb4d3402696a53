/*
 * Empty and Error carry Nothing, so either one fits any SchedulerResult<T>. Error's exception may
 * be null.
 */
package com.fennotra.news.api

/** Result of a class-scheduler request: the classes, none, or a failure. */
sealed class SchedulerResult<out T> {
    data class Success<out T>(val data: T) : SchedulerResult<T>()

    object Empty : SchedulerResult<Nothing>()

    data class Error(val exception: Throwable? = null) : SchedulerResult<Nothing>()
}
