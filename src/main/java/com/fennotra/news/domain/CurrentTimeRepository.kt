/*
 * Domain contract for a formatted clock that a screen collects for a given time zone.
 */
package com.fennotra.news.domain

import kotlinx.coroutines.flow.Flow

interface CurrentTimeRepository {
    /** The current time in the time zone, formatted, once a second. */
    fun getCurrentTimeFlow(timeZone: String): Flow<String>
}
