/*
 * Each collection of the returned cold flow runs emitCurrentTimes for timeZone anew; nothing
 * happens before collection.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.domain.CurrentTimeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CurrentTimeRepositoryImpl : CurrentTimeRepository {
    override fun getCurrentTimeFlow(timeZone: String): Flow<String> = flow { emitCurrentTimes(timeZone) }
}
