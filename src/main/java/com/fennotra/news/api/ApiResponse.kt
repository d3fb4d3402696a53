/*
 * Both classes are sealed, so a when over Success and GenericError covers every case.
 * GenericError's code and message default to null.
 */
package com.fennotra.news.api

/** A call's result: its body, or an error with the response code and message. */
sealed class ApiResponse<out T> {
    data class Success<out T>(val body: T) : ApiResponse<T>()

    sealed class Error : ApiResponse<Nothing>() {
        data class GenericError(val code: Int? = null, val message: String? = null) : Error()
    }
}
