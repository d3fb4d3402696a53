/*
 * Uploads cached activity-completion records from Realm as a started service, keeping a
 * notification of progress and stopping itself when the work ends. Each start with an intent
 * launches one coroutine on its own single-thread dispatcher. That coroutine reads the cache
 * oldest first, groups it by resId and sends each group's records one after another through
 * sendActivityCompleteLoop. After each group, the running success and failure totals go to
 * updateNotification, which either shows foreground progress or finishes by posting
 * ExperienceJobFinished and calling stopSelf.
 */
package com.fennotra.news.datalayer

import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.ToResearchUESException
import com.fennotra.news.mixin.datadogLogger
import com.fennotra.news.mixin.notificationChannel
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.ActivityCompleteInfoCache
import com.fennotra.news.model.ExperienceJobFinished
import com.fennotra.news.model.TrackEvent

import io.realm.Realm
import io.realm.RealmList

import java.util.concurrent.Executors

import kotlin.io.use

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

import timber.log.Timber

class UserExperienceServiceNow : Service() {
    lateinit var realm: Realm

    companion object {
        /**
         * Starts the service and returns what startService returns, which may be null; the upload
         * begins in onStartCommand.
         */
        fun synchronize(context: Context): ComponentName? =
            context.startService(Intent(context, UserExperienceServiceNow::class.java))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent, so a restart by the system does not start
        // another upload.
        intent?.let { sendCachedActivitiesComplete() }
        return START_STICKY
    }

    override fun onBind(intent: Intent): Nothing? {
        return null
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        // Only a dataSync timeout is handled here, by logging and stopping; other types go to the
        // default handling.
        if (fgsType == ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC) {
            "A foreground service of type dataSync did not stop within its timeout: ${javaClass.simpleName}".apply {
                datadogLogger?.w(this)
                Timber.w(this)
            }
            stopSelf()
        } else super.onTimeout(startId, fgsType)
    }

    private fun sendCachedActivitiesComplete() {
        // A new one-thread pool is made for each call, so the records of one run are sent in
        // order, and it is closed when the job completes.
        val mTimerJobDispatcher: ExecutorCoroutineDispatcher =
            Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        GlobalScope.launch(mTimerJobDispatcher) {
            // copyFromRealm detaches the rows so the list stays usable after use closes the
            // instance; sorting by "time" puts the oldest records first.
            val cache = Realm.getDefaultInstance().use { realm1 ->
                realm1.where(ActivityCompleteInfoCache::class.java)
                    .findAll().sort("time").let { realm1.copyFromRealm(it) }
                    .apply {
                        // With nothing cached, every complete RLesson is cleared by id and the
                        // service stops; the loop below then gets an empty list.
                        if (size == 0) {
                            realm1.where(RLesson::class.java).findAll().let { realm1.copyFromRealm(it) }
                                .filter { it.isComplete() }
                                .map { it.id }
                                .forEach { clearCompletedActivityInfo(it) }
                            stopSelf()
                        }
                    }
            }
            var successed = 0
            var failed = 0
            // groupBy keeps the keys in order of first appearance and keeps the records inside
            // each group in time order.
            cache.groupBy { it.resId }.values
                .forEach { cachesByResId ->
                    Timber.e("each: ${cachesByResId.size}")
                    sendCachedActivitiesCompleteLoop(cachesByResId, Pair(0, 0)).also { newPair ->
                        successed += newPair.first
                        failed += newPair.second
                        // The total is cache.size across all groups, while successed and failed
                        // add up as each group finishes.
                        updateNotification(cache.size, successed, failed)
                    }
                }
        }.invokeOnCompletion { mTimerJobDispatcher.close() }
    }

    private suspend fun sendCachedActivitiesCompleteLoop(
            data: List<ActivityCompleteInfoCache>,
            pair: Pair<Int, Int>): Pair<Int, Int> {
        var resultPair = pair
        var cachesByResId = data
        if (cachesByResId.isEmpty()) return resultPair
        // Each send is awaited before the next one starts, so one resource's records never
        // overlap.
        var result = sendActivityCompleteAsync(cachesByResId.first()).await()
        while (true) {
            // a success also counts the earlier failed attempts of the same resource as done
            resultPair = if (result) {
                // For results false, false, true, false the pair goes (0,1), (0,2), (3,0), (3,1).
                resultPair.run { copy(first = first + 1 + second, second = 0) }
            } else {
                resultPair.run { copy(second = second + 1) }
            }
            cachesByResId = cachesByResId.drop(1)
            if (cachesByResId.isEmpty()) break
            result = sendActivityCompleteAsync(cachesByResId.first()).await()
        }
        return resultPair
    }

    // update -> results -> 409? true false
    private suspend fun sendActivityCompleteAsync(info: ActivityCompleteInfoCache): Deferred<Boolean> =
            GlobalScope.async(CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }) {
                // The Boolean comes from sendActivityComplete3, which is given this service as its
                // context.
                sendActivityComplete3(info, this@UserExperienceServiceNow)
            }

    internal fun sendActivityComplete(data: ActivityCompleteInfo): Boolean? =
            try {
                val response = Interactors.client.sendActivityComplete(data).execute()
                // A 409 gives null, any other response gives isSuccessful, and any thrown error is
                // reported to Crashlytics and gives false.
                if (response.code() == 409) null else response.isSuccessful
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(ToResearchUESException(e))
                false
            }

    internal fun clearCompletedActivityInfo(resId: String?) {
        // Any exception is swallowed. The early return below leaves the whole function, and use
        // still closes the Realm instance.
        runCatching {
            Realm.getDefaultInstance().use { realm1 ->
                realm1.where(RLesson::class.java).equalTo("id", resId).findFirst()
                    ?.let { rLesson ->
                        if (!rLesson.isComplete()) return
                        realm1.executeTransaction {
                            // Practice resources lose their activity list inside the transaction.
                            // Non-practice ones instead post ReloadTrackSummaryEvent once the
                            // transaction ends.
                            if (rLesson.isComplete() && rLesson.resource!!.isPractice) {
                                rLesson.activities = RealmList()
                            }
                        }
                        if (rLesson.isComplete() && !rLesson.resource!!.isPractice) {
                            BusProvider.post(TrackEvent.ReloadTrackSummaryEvent())
                        }
                    }
            }
        }
    }

    internal fun deleteActivityCompleteInfo(cacheId: String) =
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Every cache row whose "time" equals cacheId is deleted, not only the first
                    // one.
                    realm.where(ActivityCompleteInfoCache::class.java)
                        .equalTo("time", cacheId)
                        .findAll()
                        .deleteAllFromRealm()
                }
            }

    internal fun addFailedCount(cacheId: String) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            // Only the first match is incremented, and if no row matches nothing happens.
            realm.where(ActivityCompleteInfoCache::class.java).equalTo("time", cacheId).findFirst()
                ?.apply { failCounter += 1 }
        }
    }

    private fun updateNotification(size: Int, successed: Int, failed: Int) {
        // A run of one record that succeeds ends quietly, with no notification.
        if (size == 1 && successed == 1) {
            RxBus.post(ExperienceJobFinished())
            stopSelf()
            return
        }
        val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val mBuilder = NotificationCompat.Builder(this, "Synchronizing").
            setSmallIcon(R.drawable.uploading).
            setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.appicon))
        // Example: size 5, successed 3, failed 1 shows progress 4 of 5 and "Work: 1".
        if (size > (successed + failed)) {
            mBuilder.setContentTitle("Synchronizing")
                .setStyle(NotificationCompat.InboxStyle().addLine("Work: " + (size - successed - failed))
                    .addLine("Success: $successed")
                    .addLine("Failed: $failed"))
                .setProgress(size, successed + failed, false)
            mNotificationManager.notificationChannel("Synchronizing")
            // The same id 11 is used here and at notify, so the final message replaces the ongoing
            // one.
            startForeground(11, mBuilder.build())
        } else if (failed == 0) {
            mNotificationManager.notificationChannel("Synchronizing")
            mBuilder.setContentTitle("Successfully synchronized $successed activities")
                .setContentText("You can continue your studies")
            // The ongoing notification is removed before the final success message is posted.
            stopForeground(true)
            mNotificationManager.notify(11, mBuilder.build())
            RxBus.post(ExperienceJobFinished())
            stopSelf()
        } else {
            // When any record failed, the notification is simply removed, with no summary and no
            // ExperienceJobFinished event.
            stopForeground(true)
            stopSelf()
        }
    }
}
