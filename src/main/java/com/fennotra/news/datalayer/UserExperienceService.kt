/*
 * Runs as a scheduled job that either uploads cached activity-completion records to the server or
 * discards them together with their local lesson data. The companion's entry points schedule the
 * job with a type extra, and onStartJob reads that extra and picks the sync or delete path. Sync
 * copies the cached rows from Realm, groups them by resource id, and sends each group's rows one
 * at a time in a coroutine. A row is deleted once the server accepts it or has answered 409 too
 * often. A foreground progress notification is refreshed after every group, and a final result
 * notification then replaces it and finishes the job.
 */
package com.fennotra.news.datalayer

import android.annotation.SuppressLint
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
import android.graphics.BitmapFactory
import android.os.PersistableBundle

import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.api.ActivityCompleteException
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.ToResearchUESException
import com.fennotra.news.mixin.datadogLogger
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.notificationChannel
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.ActivityCompleteInfoCache
import com.fennotra.news.model.ExperienceJobFinished
import com.fennotra.news.model.TrackEvent

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmResults

import java.util.concurrent.Executors

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

import timber.log.Timber

@SuppressLint("SpecifyJobSchedulerIdRange")
class UserExperienceService : JobService() {

    /**
     * Set by onStartJob and read by updateNotification for jobFinished, so no notification update
     * may run before a job has started.
     */
    private lateinit var jobParams: JobParameters

    override fun onStartJob(params: JobParameters) : Boolean {
        jobParams = params
        // The type comes from the extras set in startJob; any other value, including PASS and the
        // default 0, starts no work.
        when (params.extras.getInt("type", 0)) {
            SYNC -> sendCachedActivitiesComplete()
            DELETE -> deleteCompletedActivities()
        }
        // Returning true keeps the job running after this callback; the sync path ends it through
        // jobFinished in updateNotification, the delete path through stopSelf.
        return true
    }

    @SuppressLint("MissingPermission")
    override fun onStopJob(params: JobParameters?): Boolean {
        // Listeners on the bus learn the job ended, and returning false asks the scheduler not to
        // reschedule it.
        RxBus.post(ExperienceJobFinished())
        return false
    }

    @Suppress("DEPRECATION")
    override fun onTimeout(startId: Int, fgsType: Int) {
        // Only a dataSync foreground timeout is handled here, by logging and stopping; other types
        // keep the platform behaviour.
        if (fgsType == ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC) {
            val message =
                "A foreground service of type dataSync did not stop within its timeout: " + this::class.java.simpleName
            datadogLogger?.w(message)
            Timber.w(message)
            stopSelf()
        } else super.onTimeout(startId, fgsType)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    private fun sendCachedActivitiesComplete() {
        // A one-thread dispatcher keeps the upload sequence on a single thread; invokeOnCompletion
        // closes it however the coroutine ends.
        val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        GlobalScope.launch(dispatcher) {
            val items: List<ActivityCompleteInfoCache> = Realm.getDefaultInstance().use {
                // copyFromRealm detaches the rows so they stay readable after use closes the
                // Realm, and sorting by time keeps each group oldest first.
                it.copyFromRealm(it.where(ActivityCompleteInfoCache::class.java).findAll().sort("time"))
            }
            val count = items.size
            // With no rows the service stops, and the empty map below means no notification is
            // posted.
            if (items.isEmpty()) stopSelf()

            val grouped: MutableMap<String, MutableList<ActivityCompleteInfoCache>> = mutableMapOf()
            // mutableMapOf keeps insertion order, so groups go out in the order their first row
            // appears.
            items.forEach { grouped.getOrPut(it.resId) { mutableListOf() }.add(it) }
            var successed = 0
            var failed = 0
            grouped.values.forEach { l ->
                Timber.e("each: " + l.size)
                // Each group starts from (0, 0), and its totals join the running counts before the
                // notification shows them.
                val result = sendCachedActivitiesCompleteLoop(l, Pair(0, 0))
                successed += result.first
                failed += result.second
                updateNotification(count, successed, failed)
            }
        }.invokeOnCompletion { dispatcher.close() }
    }

    /**
     * Recurses over the list, awaiting one send at a time. A success moves one plus the failures
     * counted so far into the first value and resets the second, so failure then success gives (0,
     * 1) then (2, 0).
     */
    private tailrec suspend fun sendCachedActivitiesCompleteLoop(data: List<ActivityCompleteInfoCache>, pair: Pair<Int, Int>): Pair<Int, Int> {
        if (data.isEmpty()) return pair
        val res = sendActivityComplete(data.first()).await()
        return sendCachedActivitiesCompleteLoop(
            data.drop(1),
            if (res) pair.first + 1 + pair.second to 0 else pair.first to pair.second + 1
        )
    }

    /**
     * Maps the network result to true when the row is handled and false when it stays queued. A
     * 409 with failCounter 0, 1 or 2 only increments the counter; at 3 the row is removed and
     * counted as a success.
     */
    private suspend fun sendActivityComplete(cache: ActivityCompleteInfoCache) =
        GlobalScope.async {
            val data: ActivityCompleteInfo = json.decodeFromString(cache.data)
            // The network call runs on the shared default dispatcher, not on the single sync
            // thread.
            withContext(Interactors.iCoroutine.default) {
                sendActivityComplete(data)
            }.let {
                when {
                    it == true -> {
                        clearCompletedActivityInfo(data.resourceId, data.activityOffset)
                        deleteActivityCompleteInfo(cache.time)
                        true
                    }
                    it == false -> false
                    // remove from service request queue.
                    cache.failCounter > 2 -> {
                        clearCompletedActivityInfo(data.resourceId, data.activityOffset)
                        deleteActivityCompleteInfo(cache.time)
                        true
                    }
                    else -> {
                        addFailedCount(cache.time)
                        false
                    }
                }
            }
        }

    /**
     * Returns true on success, null on HTTP 409, and false for any other failure, including a
     * thrown exception.
     */
    internal fun sendActivityComplete(data: ActivityCompleteInfo): Boolean? {
        return try {
            Interactors.client.sendActivityComplete(data).execute().let {
                if (!it.isSuccessful) {
                    sendAnalytics(it.code())
                }
                // Giving 409 its own null value lets the caller count repeated conflicts instead
                // of treating them as ordinary failures.
                if (it.code() == 409) null else it.isSuccessful
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchUESException(e))
            false
        }
    }

    internal fun clearCompletedActivityInfo(resId: String?, activityOffset: Int?) {
        val realm = Realm.getDefaultInstance()
        val rlesson = realm.where(RLesson::class.java).equalTo("id", resId).findFirst() ?: return

        // Acts only for a completed lesson whose last activity was sent: with a sequence of 5,
        // offset 4 qualifies and offset 3 or null does nothing.
        if (rlesson.isComplete && rlesson.activitySequence.size - 1 == activityOffset) {
            realm.executeTransaction {
                // The checks repeat inside the transaction, which works on the latest Realm data.
                if (!rlesson.isValid || !rlesson.isComplete) return@executeTransaction
                if (rlesson.resource == null || rlesson.resource!!.isPractice) {
                    rlesson.activities = RealmList<RActivity>()
                }
            }
            // A non-practice lesson instead triggers a track summary reload, since its activities
            // were kept.
            if (rlesson.isValid && rlesson.isComplete && rlesson.resource?.isPractice == false) {
                BusProvider.post(TrackEvent.ReloadTrackSummaryEvent())
            }
            realm.close()
        }
    }

    /**
     * Deletes every cache row whose time equals cacheId, as time serves as the row key; a missing
     * row changes nothing.
     */
    internal fun deleteActivityCompleteInfo(cacheId: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { r ->
                r.where(ActivityCompleteInfoCache::class.java).equalTo("time", cacheId).findAll()
                    .deleteAllFromRealm()
            }
        }
    }

    /**
     * This counter decides when repeated 409 answers drop a row; a missing row is skipped.
     */
    internal fun addFailedCount(cacheId: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { r ->
                r.where(ActivityCompleteInfoCache::class.java).equalTo("time", cacheId).findFirst()
                    ?.let { cache ->
                        cache.failCounter = cache.failCounter + 1
                    }
            }
        }
    }

    private fun updateNotification(count: Int, successed: Int, failed: Int) {
        // A lone record that succeeded ends the service without any notification.
        if (count == 1 && successed == 1) {
            stopSelf()
            return
        }
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(this, "Synchronizing")
            .setSmallIcon(R.drawable.uploading)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.appicon))
        val workDone = successed + failed
        // With count 5 after groups giving 3 successes, workDone 3 is below 5, so progress shows 3
        // of 5 and "Work: 2".
        if (count > workDone) {
            builder.setContentTitle("Synchronizing")
                .setStyle(
                    NotificationCompat.InboxStyle()
                        .addLine("Work: ${count - successed - failed}")
                        .addLine("Success: $successed")
                        .addLine("Failed: $failed")
                )
                .setProgress(count, workDone, false)
            notificationManager.notificationChannel("Synchronizing")
            // Id 11 is shared by the progress and result notifications and by the action intents,
            // so each update and the receiver address the same notification.
            startForeground(11, builder.build())
            return
        } else {
            // The finished result uses a high-importance channel, unlike the progress updates.
            notificationManager.notificationChannel("Synchronizing", importance = NotificationManager.IMPORTANCE_HIGH)
        }

        if (failed == 0) {
            builder.setContentTitle("Successfully synchronized $successed activities")
                .setContentText("You can continue your studies")
        } else {
            // The three actions carry types 1, 2 and 3, matching SYNC, PASS and DELETE; distinct
            // request codes 0, 1 and 2 keep their PendingIntents apart, since extras alone do not
            // distinguish them.
            builder.setContentTitle(getString(R.string.synch_failed))
                .setStyle(
                    NotificationCompat.InboxStyle()
                        .addLine("Success: $successed")
                        .addLine("Failed: $failed")
                )
                .addAction(
                    0, "retry",
                    PendingIntent.getBroadcast(
                        this, 0, Intent(this, NotificationReceiver::class.java)
                            .putExtra("notificationId", 11).putExtra("type", 1),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .addAction(
                    0, "pass",
                    PendingIntent.getBroadcast(
                        this, 1, Intent(this, NotificationReceiver::class.java)
                            .putExtra("notificationId", 11).putExtra("type", 2),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .addAction(
                    0, "delete",
                    PendingIntent.getBroadcast(
                        this, 2, Intent(this, NotificationReceiver::class.java)
                            .putExtra("notificationId", 11).putExtra("type", 3),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
        }
        // The foreground progress notification is removed before the result is posted under the
        // same id, and the job then ends without rescheduling.
        @Suppress("DEPRECATION")
        stopForeground(true)
        notificationManager.notify(11, builder.build())
        jobFinished(jobParams, false)
    }

    private fun deleteCompletedActivities() {
        val realm = Realm.getDefaultInstance()
        val items: RealmResults<ActivityCompleteInfoCache> = realm.where(ActivityCompleteInfoCache::class.java).findAll().sort("time")
        // Resource ids are collected before deletion, because RealmResults are live and would be
        // empty afterwards.
        val ids = items.map { it.resId }.toSet()
        val helper = DataHelper()
        ids.forEach { resId ->
            helper.deleteResourceAndLesson(resId)
        }
        helper.deleteNotActualTrack()
        // Cache rows go only after their resources, lessons and outdated tracks are removed.
        realm.executeTransaction {
            items.deleteAllFromRealm()
        }
        realm.close()
        stopSelf()
    }

    private fun sendAnalytics(code: Int) {
        // Every unsuccessful response code, 409 included, is recorded as a non-fatal exception
        // carrying the code.
        FirebaseCrashlytics.getInstance().recordException(ActivityCompleteException(code.toString()))
    }

    companion object {
        const val SYNC = 1
        const val PASS = 2
        const val DELETE = 3

        fun synchronize(context: Context) = startJob(context, SYNC)

        fun delete(context: Context) = startJob(context, DELETE)

        private fun startJob(context: Context, type: Int) {
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Both types share job id 0, so scheduling one replaces any pending job of the other.
            val builder = JobInfo.Builder(0, ComponentName(context, UserExperienceService::class.java)).apply {
                    // Any network connection is required before either job runs, the delete job
                    // included.
                    setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    val bundle = PersistableBundle()
                    bundle.putInt("type", type)
                    setExtras(bundle)
                }
            jobScheduler.schedule(builder.build())
        }
    }
}
