package com.fennotra.news.datalayer

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.ParcelFileDescriptor
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Utility
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume

class DownloadCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val downloadManager = context.getSystemService(DownloadManager::class.java)
        // extracting download ID from the intent.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

        // remove the continuation from the map
        val (url, continuation) = synchronized(urlToContinuation) {
            // Broadcasts for IDs not in the map are ignored; removing under the lock lets only one
            // broadcast take each continuation.
            val info = urlToContinuation.remove(downloadId) ?: return
            info.url to info.continuation
        }

        // opening the downloaded file using download ID
        val fileUri: Result<ParcelFileDescriptor> = runCatching {
            downloadManager!!.openDownloadedFile(downloadId)
        }

        // checking if download successful or not
        val isDownloadSuccessful: Boolean = downloadId != -1L && fileUri.isSuccess

        // If download is successful resume workflow and then return
        if (isDownloadSuccessful) {
            val fileParcelDescriptor = fileUri.getOrNull()

            // Closing this stream also closes the underlying file descriptor.
            val fileInputStream =
                ParcelFileDescriptor.AutoCloseInputStream(fileParcelDescriptor)

            // Convert ParcelInputStream into File Object using external files directory
            val tempFile = Utility.createFile(url, AppController.get().getExternalFilesDir("/") ?: run {
                // With no external files directory the waiter gets null instead of a file.
                if (continuation.isActive) {
                    continuation.resume(null)
                }
                return
            })

            // Run File conversion process using `runCatching` so that in case of any exception
            // it returns failed `result` object.
            val conversionResult = runCatching {
                convertFileInputStreamToFile(
                        fileInputStream = fileInputStream,
                        outputFile = tempFile
                )
            }

            // if conversion is not successful resume with null and return.
            if (conversionResult.isFailure) {
                // Only resume while the waiter is still active; a completed or cancelled
                // continuation is not resumed again.
                if (continuation.isActive) {
                    continuation.resume(null)
                }
                return
            }

            // mark coroutine successful with file.
            if (continuation.isActive) {
                continuation.resume(tempFile)
            }
            return
        }
        // In case of failure, mark coroutine successful with null so that user don't get stuck into
        // it and return from the method.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}

// simple util method for Java InputStream to File Conversion.
@Throws(IOException::class)
fun convertFileInputStreamToFile(
        fileInputStream: ParcelFileDescriptor.AutoCloseInputStream,
        outputFile: File
) {
    outputFile.parentFile?.let {
        // mkdirs returns false when the directory already exists, so only a still-missing
        // directory is an error.
        if (!it.mkdirs() && !it.exists()) {
            throw IOException("Failed to create parent directory: $it")
        }
    }

    val outputStream = FileOutputStream(outputFile)
    try {
        val buffer = ByteArray(1024)
        var read: Int
        while (fileInputStream.read(buffer).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        throw e
    } finally {
        // Both streams are closed whether or not the copy finished.
        fileInputStream.close()
        outputStream.close()
    }
}
