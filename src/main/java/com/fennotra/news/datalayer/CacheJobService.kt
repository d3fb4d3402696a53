/*
 * Caches one lesson resource per scheduled job, and several jobs can run in the same service at
 * once. The companion's cache() schedules the job, and onStartJob copies the stored
 * CachedVoxyResource out of Realm and starts downloadResource on GlobalScope. downloadResource
 * starts parallel async downloads for each media field not yet stored, awaits them, and writes the
 * results back in one transaction through saveToResource. Every finished step calls
 * updateNotification. It shows a foreground progress notification until all tracked resources are
 * done, then posts a final notice, finishes all pending jobs and stops the service.
 */
package com.fennotra.news.datalayer

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.PersistableBundle

import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.base64
import com.fennotra.news.mixin.clearQuery
import com.fennotra.news.mixin.datadogLogger
import com.fennotra.news.mixin.fixHttp
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.notificationChannel
import com.fennotra.news.mixin.realmTransaction
import com.fennotra.news.model.VoxyResource
import com.fennotra.news.view.splash.SplashActivity

import io.realm.Realm

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

class CacheJobService : JobService() {
    companion object {
        fun cache(context: Context, resId: String) {
            // The job id is the hash of the resource id, so scheduling the same id again replaces
            // the pending job for it in JobScheduler.
            JobInfo.Builder(
                resId.hashCode(),
                ComponentName(context, CacheJobService::class.java)
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(PersistableBundle().apply {
                    putString(RESOURCE_ID, resId)
                })
                .also { builder ->
                    (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
                        .schedule(builder.build())
                }
        }

        /**
         * Total progress units for the bar, held in the companion so it is shared by every
         * instance in the process. Each started job adds to it, and loaded is compared against it.
         */
        private var count: Int = 0
        const val RESOURCE_ID = "resource_id"
        const val NOTIFICATION_ID = 11
        const val CHANNEL_ID = "Caching"
    }

    private lateinit var jobParams: JobParameters
    private val pendingParams = ArrayList<JobParameters>()
    /**
     * The notification is refreshed only while loaded is still below count; the final notification
     * comes from downloadResource instead.
     */
    internal var loaded = 0
        set(value) {
            field = value
            if (field < count) updateNotification()
        }
    internal val resourceDownloader by lazy { ResourceDownloader(this) }

    /**
     * Maps resource id to whether its download pass has finished; the "done/total" text and
     * isAllDataCached are both derived from it.
     */
    private val resourceStates = HashMap<String, Boolean>()

    /**
     * The app icon is decoded once, on first use, and is shown only on the final notification.
     */
    private val bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.appicon)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        jobParams = params

        // The realm is closed right after copyFromRealm, so item is an unmanaged copy the
        // background coroutine can still read. If no row matches, returning false tells the
        // scheduler there is no work and nothing is tracked.
        val realm = Realm.getDefaultInstance()
        // fetch resource object
        val resource = realm.where(CachedVoxyResource::class.java)
            .equalTo("id", params.extras.getString(RESOURCE_ID))
            .findFirst() ?: return false

        val item = realm.copyFromRealm(resource)
        realm.close()

        // mark resource as not loaded yet
        resourceStates[item.id] = false
        // Params are collected so that, once every resource is done, all started jobs are finished
        // together in updateNotification.
        synchronized(pendingParams) { pendingParams.add(params) }

        // Five units cover preview, thumbnail, photo, audio and video, plus one per string audio
        // entry; a resource with 3 entries adds 8.
        count += 5 + item.stringsAudio.size
        GlobalScope.launch {
            downloadResource(item)
        }
        // True means work continues on the coroutine until jobFinished is called.
        return true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any delivered intent only refreshes the notification; START_STICKY asks the system to
        // recreate the service if it is killed.
        if (intent != null) updateNotification()
        return START_STICKY
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        // Only a dataSync foreground timeout is logged and ends the service; other types get the
        // default handling.
        if (fgsType == ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC) {
            val message =
                "A foreground service of type dataSync did not stop within its timeout: ${javaClass.simpleName}"
            datadogLogger?.w(message)
            Timber.w(message)
            stopSelf()
        } else {
            super.onTimeout(startId, fgsType)
        }
    }

    private suspend fun downloadResource(resource: CachedVoxyResource) {
        // With no JSON there is nothing to download, so the row is deleted and counted as done.
        // The refresh may then complete the whole batch.
        if (resource.resourceJson.isBlank()) {
            deleteResource(resource)
            resourceStates[resource.id] = true
            updateNotification()
            return
        }
        // decode resource json to object
        val item = json.decodeFromString<VoxyResource>(resource.resourceJson)

        //set loading state
        realmTransaction {
            // This shadowed name is the managed row inside the transaction; if the row is gone,
            // the loading state is simply not written.
            val resource = it.where(CachedVoxyResource::class.java)
                .equalTo("id", item.id)
                .findFirst() ?: return@realmTransaction
            // 1 marks the resource as loading
            resource.loadingState = 1
        }

        // Each job is null when the field is already stored or the URL is empty. The !! throws if
        // the decoded JSON lacks photoUrls or photoUrl, which ends the coroutine before the
        // resource is marked done.
        val previewJob = createJobToByteArray(resource.imgresPreview, item.photoUrls!!.imgresPreview)

        val thumbnailJob = createJobToByteArray(resource.todoThumbnail, item.photoUrls!!.todoThumbnail)

        val photoJob = createJobToByteArray(resource.photo, item.photoUrl!!)

        // jobs to download files from url if they are not cached yet
        val audioJob = createJobToFile(
            resource.audio,
            item.audioUrl,
            resourceDownloader::downloadResourceAudio
        )

        val videoJob = createJobToFile(
            resource.video,
            item.videoRawUrl?.url,
            resourceDownloader::downloadResourceVideo
        )

        // Only entries without a local file are fetched, with blank URLs dropped and the rest
        // normalised by fixHttp and clearQuery before downloading on the IO dispatcher.
        val stringsAudioJob = if (resource.stringsAudio.any { it.file == null }) {
            val urls = resource.stringsAudio.asSequence().filter { it.file == null }.map { it.url }
                .filter { it.isNotBlank() }.map { it.fixHttp().clearQuery() }.toList()
            GlobalScope.async(Dispatchers.IO) {
                downloadResourceStringsAudio(urls, this@CacheJobService, resource)
            }
        } else null

        // A null job yields null here, which saveToResource treats as "leave this field
        // unchanged".
        val isReschedule = saveToResource(
            resource.id,
            previewJob?.await(),
            thumbnailJob?.await(),
            photoJob?.await(),
            videoJob?.await(),
            audioJob?.await(),
            stringsAudioJob?.await()
        )

        // The resource is marked done even when fields are still missing; the reschedule flag
        // carries that case instead.
        resourceStates[resource.id] = true

        updateNotification(isReschedule)
    }

    /**
     * Reads the whole file into memory in 1 KB chunks. Any exception, including the one thrown for
     * a null path after a failed download, is sent to Crashlytics and gives null.
     */
    fun getByteArrayFromAudio(filePath: String?): ByteArray? {
        return try {
            val inputStream = FileInputStream(filePath)
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var bytesRead: Int

            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }

            val byteArray = byteArrayOutputStream.toByteArray()
            byteArray
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    private fun deleteResource(resource: CachedVoxyResource) =
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                val obj = realm.where(CachedVoxyResource::class.java).equalTo("id", resource.id)
                    .findFirst()
                obj?.deleteFromRealm()
            }
        }

    /**
     * Returns null when the field already holds a path or the URL is null or empty; otherwise it
     * returns a Deferred for the file produced by downloadFileJob.
     */
    private fun createJobToFile(
        field: String?,
        url: String?,
        performDownload: suspend (String) -> File?
    ) =
        if (field != null) null else
            if (url.isNullOrEmpty()) null else GlobalScope
                .async {
                    return@async downloadFileJob(
                        performDownload,
                        url,
                        this@CacheJobService
                    )
                }

    private fun createJobToByteArray(field: String?, url: String) =
        if (field != null) null else
            if (url.isEmpty()) null else GlobalScope
                .async {
                    val byteArray =
                        getByteArrayFromAudio(resourceDownloader.downloadFile(url)?.absolutePath)
                    // One progress unit is counted per byte-array job, whether or not the download
                    // produced data.
                    loaded += 1
                    byteArray
                }

    /**
     * All updates happen in one transaction. If the row no longer exists, nothing is written and
     * false is returned.
     */
    private fun saveToResource(
        id: String,
        imgresPreview: ByteArray?,
        todoThumbnail: ByteArray?,
        photo: ByteArray?,
        video: File?,
        audio: File?,
        stringsAudio: List<StringAudio>?
    ): Boolean {
        var isReschedule = false

        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                val resource = realm.where(CachedVoxyResource::class.java)
                    .equalTo("id", id)
                    .findFirst() ?: return@executeTransaction

                if (imgresPreview != null) resource.imgresPreview = imgresPreview.base64()
                if (todoThumbnail != null) resource.todoThumbnail = todoThumbnail.base64()
                if (photo != null) resource.photo = photo.base64()
                if (video != null) resource.video = video.absolutePath
                if (audio != null) resource.audio = audio.absolutePath
                // A non-null list replaces the stored one entirely: the old objects are deleted
                // from Realm before the new ones are added.
                if (stringsAudio != null) {
                    // delete all strings audio from realm
                    resource.stringsAudio.deleteAllFromRealm()
                    // add new strings audio
                    resource.stringsAudio.addAll(stringsAudio)
                }

                // check if resource need to check again for rewrite missing fields
                isReschedule = isNeedReschedule(resource)

                // save loading state: 4 when something is still missing, 0 when done
                resource.loadingState = if (isReschedule) 4 else 0
            }
        }

        return isReschedule
    }

    /**
     * Returns true at the first media kind that has a source URL but no stored value. For example,
     * audioUrl "a.mp3" with audio null gives true.
     */
    private fun isNeedReschedule(resource: CachedVoxyResource): Boolean {
        // decode resource json to object
        val item = json.decodeFromString<VoxyResource>(resource.resourceJson)

        if (resource.imgresPreview == null && item.photoUrls!!.imgresPreview.isNotEmpty())
            return true

        if (resource.photo == null && item.photoUrl!!.isNotEmpty())
            return true

        if (resource.todoThumbnail == null && item.photoUrls!!.todoThumbnail.isNotEmpty())
            return true

        // Video counts as missing whenever a URL is present, even an empty one, unlike the other
        // checks, which also require a non-empty URL.
        if (resource.video == null && item.videoRawUrl?.url != null)
            return true

        if (resource.audio == null && !item.audioUrl.isNullOrEmpty())
            return true

        if (resource.stringsAudio.any { it.file == null })
            return true

        return false
    }

    /**
     * Calls made before the end pass no flag, and null is treated as false when the jobs are
     * finished.
     */
    private fun updateNotification(isReschedule: Boolean? = null) {
        val notifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)

        builder.setSmallIcon(R.drawable.save)
        builder.setContentIntent(PendingIntent.getActivity(this, 0, Intent(
            this,
            SplashActivity::class.java
        ).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }, PendingIntent.FLAG_IMMUTABLE))
        builder.setLargeIcon(bitmap)

        // While any tracked resource is unfinished, the service stays in the foreground with a
        // count/loaded progress bar; any exception from startForeground is dropped.
        if (!isAllDataCached()) {
            // create notify channel
            notifyManager.notificationChannel(CHANNEL_ID)

            // update notification
            builder.setContentTitle("Downloading")
            // For example, three tracked resources with two finished show "2/3".
            builder.setContentText("${resourceStates.filter { (_, value) -> value }.size}/${resourceStates.size}")
            builder.setProgress(count, loaded, false)
            // remove icon if some data is downloading
            builder.setLargeIcon(null as Bitmap?)

            runCatching {
                startForeground(NOTIFICATION_ID, builder.build())
            }
        } else {
            // create notify channel with high importance
            notifyManager.notificationChannel(CHANNEL_ID, importance = NotificationManager.IMPORTANCE_HIGH)

            // Detaching keeps the progress notification visible after leaving the foreground;
            // notify below then replaces it under the same id.
            stopForeground(STOP_FOREGROUND_DETACH)
            if (isReschedule == true) {
                builder.setContentTitle(getString(R.string.lesson_not_cached_title))
                builder.setContentText(getString(R.string.lesson_not_cached_text))
            } else {
                builder.setContentTitle(getString(R.string.lesson_cached_title))
                builder.setContentText(getString(R.string.lesson_cached_text))
            }

            notifyManager.notify(NOTIFICATION_ID, builder.build())

            synchronized(pendingParams) {
                // Every pending job gets the same reschedule flag, taken from the resource whose
                // completion triggered this branch.
                pendingParams.forEach { jobFinished(it, isReschedule == true) }
                pendingParams.clear()
            }
            stopSelf()
        }
    }

    private fun isAllDataCached(): Boolean {
        // A zero count means no job has started, so nothing counts as cached; otherwise every
        // tracked state must be true.
        return if (count == 0) false
        else resourceStates.filter { (_, state) -> state }.size == resourceStates.size
    }

    /**
     * Returning true asks the scheduler to retry the job; the running downloads are not cancelled
     * here.
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean = true
}
