/*
 * Runs one download and adds one to service.loaded, whether the result is a file or null.
 */
package com.fennotra.news.datalayer

import java.io.File

internal suspend fun downloadFileJob(
    performDownload: suspend (String)-> File?,
    url: String,
    service: CacheJobService
): File?{
    return performDownload(url).also {
        service.loaded++
    }
}
