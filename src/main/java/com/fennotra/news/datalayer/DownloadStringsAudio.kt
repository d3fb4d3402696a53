/*
 * Downloads a resource's string audios in parallel and tags each one with its link and the
 * resource id.
 */
package com.fennotra.news.datalayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.downloadResourceStringsAudio(
    audiosForLoading: List<String>,
    service: CacheJobService,
    resource: CachedVoxyResource
): List<StringAudio> {
    // Every download starts before any await, and results are awaited in list order, so index
    // lines up with audiosForLoading and loaded grows once per link.
    return audiosForLoading.map { link ->
        async(Dispatchers.IO) { service.downloadStringAudio(link) }
    }.mapIndexed { index, deferred ->
        val url = audiosForLoading[index]
        val resId = resource.id
        StringAudio(link = url, vocabId = resId, file = deferred.await()).also {
            service.loaded++
        }
    }
}
