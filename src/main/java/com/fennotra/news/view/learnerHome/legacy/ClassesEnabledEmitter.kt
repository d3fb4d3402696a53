package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.fennotra.news.mixin.Interactors

/**
 * Emits whether live-class entry points (group classes, private classes, or both) should be
 * shown on the home screen.
 *
 * Semantics: `true` iff either the group-classes feature flag is enabled or the private-classes
 * feature flag is enabled. Otherwise `false`.
 */
internal suspend fun LiveDataScope<Boolean>.emitClassesEnabled() {
    val cacheManager = Interactors.cacheManager
    // The private-classes flag is read only when group classes are disabled.
    emit(cacheManager.areGroupClassesEnabled() || cacheManager.arePrivateClassesEnabled())
}
