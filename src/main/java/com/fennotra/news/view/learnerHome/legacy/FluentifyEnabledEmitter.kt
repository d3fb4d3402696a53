package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.fennotra.news.mixin.Interactors

/**
 * Emits whether Fluentify classes are enabled, as given by the cached features.
 */
internal suspend fun LiveDataScope<Boolean>.emitFluentifyEnabled() {
    // Reads the cached features, so no network call is made here.
    emit(Interactors.cacheManager.features.enableFluentifyClasses)
}
