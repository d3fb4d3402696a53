package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope

/**
 * Emits the given value for the group classes recall.
 *
 * @param value Emitted value
 */
internal suspend fun LiveDataScope<Int?>.emitGroupRecallClasses(value: Int?) {
    // Null is emitted as given rather than skipped or replaced.
    emit(value)
}
