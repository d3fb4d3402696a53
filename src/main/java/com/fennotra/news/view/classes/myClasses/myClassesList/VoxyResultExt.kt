/*
 * Adds chainable callbacks to VoxyResult. Each one runs its action only when the matching side,
 * read through getOrNull or failureOrNull, is non-null, then returns the same result.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import com.fennotra.news.domain.VoxyResult

/**
 * Runs [action] with the value when this is a success; returns this for chaining.
 */
inline fun <DATA : Any, ERROR : Any> VoxyResult<DATA, ERROR>.onSuccess(
    action: (DATA) -> Unit
): VoxyResult<DATA, ERROR> {
    getOrNull()?.let(action)
    return this
}

/**
 * Runs [action] with the error when this is a failure; returns this for chaining.
 */
inline fun <DATA : Any, ERROR : Any> VoxyResult<DATA, ERROR>.onFailure(
    action: (ERROR) -> Unit
): VoxyResult<DATA, ERROR> {
    failureOrNull()?.let(action)
    return this
}
