package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope

/**
 * Emits the given value for the private classes recall.
 *
 * @param value Emitted value
 */
internal suspend fun LiveDataScope<Int?>.emitPrivateRecallClasses(value: Int?) {
    // Null is passed through to the LiveData unchanged, not filtered.
    emit(value)
}
