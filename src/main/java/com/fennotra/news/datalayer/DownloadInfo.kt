package com.fennotra.news.datalayer

import java.io.File
import java.util.Collections
import kotlinx.coroutines.CancellableContinuation

/** A download enqueued with the DownloadManager, waiting for DownloadCompletedReceiver. */
data class DownloadInfo(val url: String, val continuation: CancellableContinuation<File?>)

/** The pending downloads by DownloadManager id. */
internal val urlToContinuation: MutableMap<Long, DownloadInfo> = Collections.synchronizedMap(HashMap())

/** Downloads a resource's audio file; null when it fails. */
internal suspend fun ResourceDownloader.downloadResourceAudio(url: String): File? = downloadFile(url)

/** Downloads a resource's video file; null when it fails. */
internal suspend fun ResourceDownloader.downloadResourceVideo(url: String): File? = downloadFile(url)

/** Downloads the audio of a word or phrase; gives the file's path, or null when it fails. */
internal suspend fun CacheJobService.downloadStringAudio(url: String): String? =
    resourceDownloader.downloadFile(url)?.absolutePath
