/*
 * Sealed result that view models publish for views to render with an exhaustive when; the object
 * states carry no data.
 */
package com.fennotra.news.mixin

/**
 * State of a view-model request as observed by the views.
 */
sealed class VMResult<out T> {
    data class Success<out T>(val data: T) : VMResult<T>()

    /**
     * A failure; the exception is optional and null when no throwable is at hand.
     */
    data class Error(val exception: Throwable? = null) : VMResult<Nothing>()

    /** An unsuccessful response whose error body was decoded. */
    data class ResponseError<out E>(val error: E) : VMResult<Nothing>()

    object Loading : VMResult<Nothing>()

    object Empty : VMResult<Nothing>()

    object Hidden : VMResult<Nothing>()

    object Refresh : VMResult<Nothing>()
}
