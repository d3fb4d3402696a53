/*
 * Starts a hidden DownloadManager download of a URL into the app's external downloads folder and
 * suspends the caller. An unparsable URL, a missing folder or a failed enqueue resumes the caller
 * with null.
 */
package com.fennotra.news.datalayer

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.net.toUri
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ResourceDownloader(
    private val context: Context
) {

    private val downloadManager = context.getSystemService(DownloadManager::class.java)

    suspend fun downloadFile(url: String): File? = suspendCancellableCoroutine { cont ->
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: let {
            cont.resume(null)
            return@suspendCancellableCoroutine
        }

        val request =DownloadManager.Request(uri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .setVisibleInDownloadsUi(false)


        val targetFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?:let {
            cont.resume(null)
            return@suspendCancellableCoroutine
        }
        // Unsafe characters in the last path segment become underscores, e.g. "my file.mp3"
        // becomes "my_file.mp3"; a URL with no segment uses downloaded_file.
        val fileName = (uri.lastPathSegment ?: "downloaded_file").replace("[^A-Za-z0-9._-]".toRegex(), "_").toString()
        val targetFile = File(targetFolder, fileName)
        request.setDestinationUri(targetFile.toUri())
        val downloadId = runCatching { downloadManager!!.enqueue(request) }.getOrNull() ?: let {
            cont.resume(null)
            return@suspendCancellableCoroutine
        }

        // Nothing resumes the caller here: the coroutine stays suspended, with its URL and
        // continuation kept in urlToContinuation under the download id.
        urlToContinuation[downloadId] = DownloadInfo(url, cont)

    }
}
