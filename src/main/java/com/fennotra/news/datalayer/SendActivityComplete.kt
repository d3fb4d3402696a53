/*
 * Replays one cached activity-complete record: its JSON is decoded and sent on the default
 * dispatcher, and the nullable result decides whether the cache entry keyed by its time is removed
 * or its failure count raised.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.json
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.ActivityCompleteInfoCache
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.withContext

suspend fun sendActivityComplete3(entry: ActivityCompleteInfoCache, ux: UserExperienceServiceNow): Boolean {
    val info    = json.decodeFromString<ActivityCompleteInfo>(entry.data)

    val success = withContext(Interactors.iCoroutine.default + CoroutineExceptionHandler { _, _ -> }) {
        ux.sendActivityComplete(info)
    }

    return when (success) {
        true  -> {
            ux.clearCompletedActivityInfo(info.resourceId)
            ux.deleteActivityCompleteInfo(entry.time)
            true // sync done
        }
        // A false result leaves the entry and its failure count unchanged.
        false -> {
            false
        }
        // A null result counts as a failure: with failCounter 2 the entry is kept and counted, and
        // with 3 or more it is dropped and returned as done.
        null   -> when (entry.failCounter > 2) {
            // give up after repeated failures and drop the cached entry
            true -> {
                ux.clearCompletedActivityInfo(info.resourceId)
                ux.deleteActivityCompleteInfo(entry.time)
                true // sync done
            }
            false -> {
                ux.addFailedCount(entry.time)
                false // sync failed
            }
        }
    }
}
