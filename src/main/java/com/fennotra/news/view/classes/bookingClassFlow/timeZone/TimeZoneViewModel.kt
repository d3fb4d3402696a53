/*
 * Supplies the time zone screen with the zone stored on the cached user and a ticking clock string
 * for that zone.
 */
package com.fennotra.news.view.classes.bookingClassFlow.timeZone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.domain.CurrentTimeRepository
import com.fennotra.news.mixin.CacheManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The learner's time zone, as set in the profile, and the clock in that zone.
 */
class TimeZoneViewModel(
    private val cacheManager: CacheManager,
    currentTimeRepository: CurrentTimeRepository
) : ViewModel() {

    /**
     * The zone is read once at construction; collection starts with the first subscriber, and the
     * value is an empty string until then.
     */
    val currentTime: StateFlow<String> = currentTimeRepository
        .getCurrentTimeFlow(cacheManager.user.timezone)
        .stateIn(viewModelScope, SharingStarted.Lazily, "")

    fun getUserTimeZone(): String = cacheManager.user.timezone
}
