/*
 * Keeps a local Realm cache of track summaries, tracks, lessons, cached resources, achievement
 * tests and activity-completion records in step with the server client in Interactors. Fetch
 * methods come as Rx Single or suspend pairs: they look in Realm first, call the client on a miss,
 * write the reply with copyToRealmOrUpdate and hand back the stored object. Construction prunes
 * tracks that no active unit owns and non-practice resources that no track's current lesson points
 * to. Deleting a resource also deletes its video file and releases its StringAudio entries,
 * removing an audio file only when no other resource lists it. Many methods take an optional
 * instance so writes run on a Realm the caller opened and will close.
 */
package com.fennotra.news.datalayer

import android.Manifest
import android.content.Context

import androidx.core.content.PermissionChecker

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.NoResourceException
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.scheduleIOUI
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.ActivityCompleteInfoCache
import com.fennotra.news.model.Lesson
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.model.TrackSummary
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.VoxyResource

import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults

import java.io.File
import java.util.concurrent.Executors

import kotlinx.coroutines.withContext
import kotlinx.coroutines.asCoroutineDispatcher

class DataHelper {
    /**
     * Pruning runs on construction, track sweep first, so the resource sweep then keeps only
     * resources referenced by the tracks that survived.
     */
    init {
        deleteNotActualTrack()
        deleteNotActualResources()
    }

    /**
     * Evaluated on every access, calling Realm.getDefaultInstance() each time instead of holding
     * one instance; managed objects returned through it belong to the calling thread's Realm.
     */
    private val realm: Realm get() = Realm.getDefaultInstance()

    /**
     * Reconciles stored summaries with a fresh list, which it mutates in place: an incoming
     * summary that matches a stored one by id and summary value is dropped from the list so it is
     * not rewritten, any other stored summary is deleted with its track and every lesson and
     * resource of that track, and the remaining list is then upserted.
     */
    private fun updateInCacheTrackSummary(summary: MutableList<RTrackSummary>) {
        realm.copyFromRealm(realm.where(RTrackSummary::class.java).findAll())
            .forEach { cache ->
                val find = summary.firstOrNull { it.id == cache.id }
                if (find?.summary == cache.summary) {
                    summary.remove(find)
                } else {
                    val rcache = realm.where(RTrackSummary::class.java).equalTo("id", cache.id).findFirst()
                    realm.executeTransaction {
                        // Relies on each deletion removing that lesson from the track's lessons
                        // list, so index 0 names the next lesson on every pass until the list is
                        // empty.
                        while (rcache?.track?.lessons.isNullOrEmpty() == false) {
                            deleteResourceAndLesson(rcache.track?.lessons!![0])
                        }
                        rcache?.track?.deleteFromRealm()
                        rcache?.deleteFromRealm()
                    }
                }
            }
        realm.executeTransaction { it.copyToRealmOrUpdate(summary) }
    }

    /**
     * Asks the server to swap the track; the reply must be non-empty and contain id, compared
     * ignoring case, otherwise the Single fails with a bare Throwable.
     */
    fun swapTrackSummary(id: String): Single<TrackSummary?> = Single.create { observer ->

        Interactors.client.swapTrack(id)
            .scheduleIOUI()
            .subscribe({ list ->
                if (list?.isNotEmpty() == true) {
                    val objList = list.find { it.id.equals(id, true) }
                    if (objList == null) observer.onError(Throwable()) else {
                        // Deleting the old RTrack first means the sweep below finds its resource
                        // unreferenced and removes it along with its lesson.
                        deleteTrack(id)
                        realm.executeTransaction {
                            it.copyToRealmOrUpdate(RTrackSummary(objList))
                        }
                        deleteNotActualResources()
                        observer.onSuccess(objList)
                        // The whole returned list is posted on the bus after the caller already
                        // has its single summary.
                        BusProvider.post(TrackEvent.ActiveTracksSummaryLoadedEvent(list))
                    }
                } else {
                    observer.onError(Throwable())
                }
            }, {
                observer.onError(it)
            })
    }

    /**
     * Removes the RTrack whose id equals unitId and sweeps orphaned resources on an instance that
     * use closes, then tries to pre-cache the unit's current track; runCatching swallows any
     * failure there, including a null resource, so the caller still gets the UnitProgress.
     */
    suspend fun shuffleUnit(unitId: String): UnitProgress =
        Interactors.client.shuffleUnit(unitId).also {
            Realm.getDefaultInstance().use {
                deleteTrack(unitId, it)
                deleteNotActualResources(it)
            }
            runCatching { preCacheTrack(it.trackId, it.currentLesson.resource!!.id, it.currentLesson.isBonusLesson) }
        }

    /**
     * Makes sure the resource row exists with non-blank JSON, pre-caching the track when it does
     * not, then returns a detached copy of the track. A null result records NoResourceException
     * and retries with attempts + 1; the throw happens once attempts exceeds 5, so at most seven
     * tries run, with attempts 0 through 6.
     */
    suspend fun getTrack(id: String, resourceId: String, isBonusLesson: Boolean, attempts: Int = 0): RTrack? {
        val pool = Executors.newFixedThreadPool(1)
        // All Realm instances inside are opened and closed on the one thread of this dispatcher;
        // use closes the dispatcher, which shuts its executor down after the block returns.
        return pool.asCoroutineDispatcher().use { dispatcher -> withContext(dispatcher) {
            Realm.getDefaultInstance().use {
                var resource = it.where(CachedVoxyResource::class.java).equalTo("id", resourceId).findFirst()
                if (resource == null || resource.resourceJson.isBlank()) {
                    preCacheTrack(id, resourceId, isBonusLesson)
                    resource = it.where(CachedVoxyResource::class.java).equalTo("id", resourceId).findFirst()
                }
                // The in check is false for a null resource, so the !! below only runs on a found
                // row; state 3 is what moveResourceToPartCached sets, so such a resource is queued
                // for caching again.
                if (resource?.loadingState in listOf(2, 3) && writePermissionsGranted()) {
                    CacheJobService.cache(AppController.get(), resource!!.id)
                }
            }
            Realm.getDefaultInstance().use {
                // copyFromRealm with depth 2 detaches the track and two levels of linked objects,
                // so the result stays usable after use closes the instance.
                it.where(RTrack::class.java).equalTo("id", id).findFirst()?.let { track ->
                    it.copyFromRealm(track, 2)
                }
            }
        } } ?: NoResourceException(attempts).also {
            FirebaseCrashlytics.getInstance().recordException(it)
            if (attempts > 5) throw it
        }.let { getTrack(id, resourceId, isBonusLesson, attempts + 1) }
    }

    /**
     * Keeps the stored track only when both its current lesson resource and bonus flag match the
     * request; otherwise it deletes that track, fetches from the server and saves the track and
     * one resource on the same instance.
     */
    suspend fun preCacheTrack(id: String, resourceId: String, isBonusLesson: Boolean): RTrack? {
        val pool = Executors.newFixedThreadPool(1)
        return pool.asCoroutineDispatcher().use { dispatcher -> withContext(dispatcher) {
            Realm.getDefaultInstance().use {
                it.where(RTrack::class.java).equalTo("id", id).findFirst()?.let { track ->
                    if (track.currentLesson?.resource?.id == resourceId &&
                        track.isBonusLesson == isBonusLesson
                    )
                        return@use track
                    else it.executeTransaction { if (track.isValid) track.deleteFromRealm() }
                }

                val track = try {
                    Interactors.client.getTrack(id)
                } catch (e: Exception) {
                    // Only a failed fetch becomes null, which getTrack turns into a retry; the
                    // empty-lessons exception below reaches the caller.
                    return@use null
                }
                val cacheTrack = RTrack(track, isBonusLesson)
                if (track.lessons.isEmpty()) throw LessonIsAchievementException()
                saveTrack(cacheTrack, it)
                // Prefer the requested resource, otherwise the last lesson that has one
                val resource = track.lessons.firstOrNull { lesson -> lesson.resource?.id == resourceId }?.resource
                    ?: track.lessons.lastOrNull { lesson -> lesson.resource != null }!!.resource!!
                // The lookup above falls back to the last lesson that has a resource and throws if
                // none does; e.g. lessons A(r1), B(none), C(r3) with resourceId r1 pick r1, while
                // resourceId r9 picks r3.
                cacheResource(CachedVoxyResource(resource, false, false), it)
                cacheTrack
            }
        } }
    }

    /**
     * Rx form: emits the stored managed track at once when its current lesson resource matches,
     * else deletes it and fetches a fresh one saved with the bonus flag false.
     */
    fun getTrackRx(id: String, resourceId: String): Single<RTrack?> = Single.create { observer ->
        val track = realm.where(RTrack::class.java).equalTo("id", id).findFirst()
        if (track != null) {
            if (track.currentLesson?.resource?.id == resourceId) {
                observer.onSuccess(track)
                return@create
            } else {
                realm?.executeTransaction { track.deleteFromRealm() }
            }
        }

        // copyToRealm runs only when the count shows no row with this id, so an existing cached
        // resource is never overwritten here.
        if (realm?.where(CachedVoxyResource::class.java)?.equalTo("id", resourceId)?.count() == 0L) {
            realm?.executeTransaction {
                it.copyToRealm(CachedVoxyResource(resourceId, id))
            }
        }

        Interactors.client.getTrackRx(id)
            .scheduleIOUI()
            .subscribe({
                if (it != null) {
                    val cacheTrack = RTrack(it, false)
                    saveTrack(cacheTrack)
                    saveResources(it.lessons, it.id)
                    observer.onSuccess(cacheTrack)
                } else {
                    observer.onError(Throwable())
                }
            }, {
                observer.onError(it)
            })
    }

    /**
     * Uses the getter's instance; the UnitProgress overload below opens and closes its own
     * instead.
     */
    fun hasTrack(summary: TrackSummary): Boolean {
        return realm.where(RTrack::class.java).equalTo("id", summary.id).findFirst() != null
    }

    fun hasTrack(unit: UnitProgress): Boolean {
        return Realm.getDefaultInstance().use {
            it.where(RTrack::class.java).equalTo("id", unit.trackId).findFirst() != null
        }
    }

    /**
     * The summary's current resource row is deleted before the fetch, and the !! fails when
     * currentResource is null; the upserted test is read back by trackId inside the same
     * transaction and emitted.
     */
    fun getAchievementTestRx(summary: TrackSummary): Single<RAchievementTest?> = Single.create { observer ->
        realm?.executeTransaction {
            it.where(CachedVoxyResource::class.java).equalTo("id", summary.currentResource!!.id)
                .findFirst()?.deleteFromRealm()
        }

        Interactors.client.getTrackTestRx(summary.id)
            .scheduleIOUI()
            .subscribe({
                val test = RAchievementTest(it!!, summary.id)
                realm?.executeTransaction {
                    it.copyToRealmOrUpdate(test)
                    realm?.where(RAchievementTest::class.java)?.equalTo("trackId", summary.id)
                        ?.findFirst()?.let { observer.onSuccess(it) }
                }
            }, {
                // tryOnError does not forward the error to the global RxJava handler when the
                // observer is already disposed.
                observer.tryOnError(it)
            })
    }

    /**
     * Deletes the cached resource for each non-null id in one transaction, then fetches and
     * upserts the test and returns a depth-0 copy: the test's own fields with its links left
     * unset.
     */
    suspend fun getAchievementTest(id: String, resourceId: List<String?>): RAchievementTest? {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm ->
                resourceId.filterNotNull().forEach {
                    realm.where(CachedVoxyResource::class.java).equalTo("id", it)
                        .findFirst()?.deleteFromRealm()
                }
            }
        }

        return Interactors.client.getTrackTest(id).let {
            val rTest = RAchievementTest(it, id)
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { it.copyToRealmOrUpdate(rTest) }
                realm.copyFromRealm(
                    realm.where(RAchievementTest::class.java).equalTo("trackId", id).findFirst()!!, 0
                )
            }
        }
    }

    /**
     * The row is stored as practice with loadingState 1 before the request, and 1 is one of the
     * states the practice queries accept; a null reply or an error leaves that row as it is.
     */
    fun cacheResourceForPractice(resource: VoxyResource) {
        val cached = CachedVoxyResource(resource)
        cached.isPractice = true
        cached.loadingState = 1
        cacheResource(cached)
        Interactors.client.getPracticeResourceRx(resource.id).scheduleIOUI()
            .subscribe({
                if (it == null) return@subscribe
                cacheLesson(RLesson(it, true, true))
                CacheJobService.cache(AppController.get(), resource.id)
            }, {})
    }

    /**
     * A lesson already in Realm is emitted without any network call; a fetched one is saved with
     * the same flags as in getPracticeResource.
     */
    fun getPracticeResourceRx(resId: String): Single<RLesson?> = Single.create { observer ->
        realm?.where(RLesson::class.java)?.equalTo("id", resId)?.findFirst()?.let {
            observer.onSuccess(it)
            return@create
        }
        Interactors.client.getPracticeResourceRx(resId).scheduleIOUI()
            .subscribe({
                if (it == null) observer.onError(Throwable())
                else {
                    val rpr = RLesson(it, false, true)
                    cacheLesson(rpr)
                    observer.onSuccess(rpr)
                }
            }, { observer.tryOnError(it) })
    }

    suspend fun getPracticeResource(resId: String): RLesson? {
        realm.where(RLesson::class.java).equalTo("id", resId).findFirst()?.let {
            return it
        }
        return Interactors.client.getPracticeResource(resId).let { RLesson(it, false, true).also { cacheLesson(it) } }
    }

    /**
     * Passing the caller's open instance keeps the write on the Realm that the caller later
     * closes.
     */
    internal fun saveTrack(track: RTrack, instance: Realm? = null) {
        (instance ?: realm).executeTransaction { it.copyToRealmOrUpdate(track) }
    }

    /**
     * Caches only the first lesson that has a resource; first throws NoSuchElementException when
     * no lesson has one, and the cache job starts only when writePermissionsGranted returns true.
     */
    private fun saveResources(lessons: List<Lesson>, trackId: String, instance: Realm? = null) {
        val res = lessons.first { it.resource != null }.resource!!
        cacheResource(CachedVoxyResource(res, trackId), instance)
        if (writePermissionsGranted())
            CacheJobService.cache(AppController.get(), res.id)
    }

    /**
     * True whenever isTiramisu() returns true, without asking; otherwise WRITE_EXTERNAL_STORAGE
     * must be granted to the calling process or to this app.
     */
    internal fun writePermissionsGranted(): Boolean {
        return isTiramisu()
                || PermissionChecker.checkCallingOrSelfPermission(AppController.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
    }


    internal fun cacheResource(resource: CachedVoxyResource, instance: Realm? = null) {
        (instance ?: realm).executeTransaction {
            it.copyToRealmOrUpdate(resource)
        }
    }

    private fun cacheLesson(item: RLesson) {
        realm.executeTransaction { it.copyToRealmOrUpdate(item) }
    }

    fun saveLessonToDatabase(lesson: RLesson) {
        cacheLesson(lesson)
    }

    /**
     * asFlowable emits the results again whenever the matching rows change.
     */
    fun getTrackSummary(trackId: String): Flowable<RealmResults<RTrackSummary>> =
        realm.where(RTrackSummary::class.java).equalTo("id", trackId).findAll().asFlowable()

    fun getResource(id: String): CachedVoxyResource? {
        return realm.where(CachedVoxyResource::class.java).equalTo("id", id).findFirst()
    }

    fun getTrackTest(trackId: String): Flowable<RealmResults<RAchievementTest>> =
        realm.where(RAchievementTest::class.java)
            .equalTo("trackId", trackId).findAll().asFlowable()

    /**
     * Case-insensitive substring match on lesson, kept to practice resources whose loadingState is
     * 0, 1 or 4; the group binds the ORs together before they are ANDed with isPractice, and each
     * emission is turned into a List.
     */
    fun getPracticeResources(query: String): Flowable<List<RLesson>> =
        realm.where(RLesson::class.java).contains("lesson", query, Case.INSENSITIVE)
            .beginGroup()
            .equalTo("resource.loadingState", 0)
            .or()
            .equalTo("resource.loadingState", 1)
            .or()
            .equalTo("resource.loadingState", 4)
            .endGroup()
            .equalTo("resource.isPractice", true)
            .findAll().asFlowable().map { it.toList() }

    // Property form of getRecommendedLessons(), as callers read it
    val recommendedLessons: List<RLesson>
        /**
         * JvmName keeps this getter's JVM name from clashing with the getRecommendedLessons()
         * function.
         */
        @JvmName("recommendedLessonsValue") get() = getRecommendedLessons()

    /**
     * Same filter as getPracticeResources with an empty query string, returned once as
     * RealmResults instead of a stream.
     */
    fun getRecommendedLessons(): List<RLesson> =
        realm.where(RLesson::class.java).contains("lesson", "", Case.INSENSITIVE)
            .beginGroup()
            .equalTo("resource.loadingState", 0)
            .or()
            .equalTo("resource.loadingState", 1)
            .or()
            .equalTo("resource.loadingState", 4)
            .endGroup()
            .equalTo("resource.isPractice", true)
            .findAll()

    fun getLesson(lessonId: String): RLesson? =
        realm.where(RLesson::class.java).equalTo("id", lessonId).findFirst()

    fun getLessonFlowable(lessonId: String): Flowable<RealmResults<RLesson>> =
        realm.where(RLesson::class.java).equalTo("id", lessonId).findAll().asFlowable()

    /**
     * Returns the completion records that sendActivityComplete stored for this resource id.
     */
    fun getUserExperience(resId: String): RealmResults<ActivityCompleteInfoCache>? =
        realm.where(ActivityCompleteInfoCache::class.java)?.equalTo("resId", resId)?.findAll()

    fun getAllUserExperience(): RealmResults<ActivityCompleteInfoCache>? =
        realm.where(ActivityCompleteInfoCache::class.java)?.findAll()

    /**
     * The query goes through innstanceR, so the delete happens on the same instance that owns the
     * transaction.
     */
    private fun deleteTrack(id: String, instance: Realm? = null) {
        val innstanceR = instance ?: realm
        innstanceR.executeTransaction {
            innstanceR.where(RTrack::class.java).equalTo("id", id)
                .findFirst()?.deleteFromRealm()
        }
    }

    fun deleteResourceAndLesson(id: String) {
        realm.where(CachedVoxyResource::class.java).equalTo("id", id)
            .findFirst()?.also { deleteResourceAndLesson(it) }
    }

    /**
     * Frees a resource's media but keeps its row: the video file goes, each StringAudio that lists
     * the resource is released, and the row's loadingState becomes 3.
     */
    fun moveResourceToPartCached(id: String) {
        val res = realm.where(CachedVoxyResource::class.java).equalTo("id", id).findFirst() ?: return

        realm?.executeTransaction({
            if (res.video != null) File(res.video ?: "").delete()
            realm.where(StringAudio::class.java).findAll().filter { it.resIds.contains(res.id) }
                .onEach {
                    // E.g. an entry whose resIds is [r1] loses its file and row, while one with
                    // [r1, r2] keeps its file and becomes [r2].
                    if (it.resIds.size == 1) {
                        if (it.file != null) File(it.file ?: "").delete()
                        it.resIds.deleteAllFromRealm()
                        it.deleteFromRealm()
                    } else {
                        it.resIds.remove(res.id)
                    }
                }
            res.loadingState = 3
        }
        )
    }

    /**
     * The lesson is looked up by the resource's id, and both deletes share one transaction on
     * rrealm.
     */
    private fun deleteResourceAndLesson(resource: CachedVoxyResource, instance: Realm? = null) {
        val rrealm = instance ?: realm
        val lesson =
            rrealm.where(RLesson::class.java).equalTo("id", resource.id).findFirst()
        rrealm.executeTransaction {
            if (lesson != null) deleteLesson(lesson)
            deleteResource(resource, rrealm)
        }
    }

    /**
     * Opens no transaction, so callers must already be inside one, as the loop in
     * updateInCacheTrackSummary is.
     */
    private fun deleteResourceAndLesson(lesson: RLesson) {
        lesson.resource?.also { deleteResource(it) }
        deleteLesson(lesson)
    }

    /**
     * Children go first, word performance, then activities, then progress items and progress,
     * because they are reached through the lesson's lists; this needs an open transaction.
     */
    private fun deleteLesson(lesson: RLesson) {
        lesson.activities.forEach {
            it.wordPerformance.deleteAllFromRealm()
        }
        lesson.activities.deleteAllFromRealm()
        lesson.lessonProgress?.activityProgresses?.deleteAllFromRealm()
        lesson.lessonProgress?.deleteFromRealm()
        lesson.deleteFromRealm()
    }

    /**
     * Needs an open transaction on rrealm; the file deletes happen at once and are not part of
     * that transaction.
     */
    private fun deleteResource(resource: CachedVoxyResource, instance: Realm? = null) {
        val rrealm = instance ?: realm
        if (resource.video != null)
            File(resource.video ?: "").delete()
        rrealm.where(StringAudio::class.java).findAll().filter { it.resIds.contains(resource.id) }
            .onEach {
                if (it.resIds.size == 1) {
                    File(it.file ?: "").delete()
                    it.resIds.deleteAllFromRealm()
                    it.deleteFromRealm()
                } else {
                    it.resIds.remove(resource.id)
                }
            }
        resource.deleteFromRealm()
    }

    /**
     * A track stays only if an active unit owns it and it has at least one lesson; an achievement
     * test stays only for an active track id, and each delete runs in its own transaction.
     */
    fun deleteNotActualTrack() {
        val ids = Interactors.cacheManager.activeUnits.map { it.trackId }
        realm.where(RTrack::class.java).findAll().filter {
            !(ids.contains(it.id) && it.lessons.isNotEmpty())
        }.forEach { track ->
            realm.executeTransaction { track.deleteFromRealm() }
        }
        realm.where(RAchievementTest::class.java).findAll().filter { !ids.contains(it.trackId) }.forEach { test ->
            realm.executeTransaction { test.deleteFromRealm() }
        }
    }

    /**
     * A non-practice resource survives only if some stored track's current lesson points to it,
     * and practice rows are never swept; e.g. with current resources r1 and r2, r3 is deleted with
     * its lesson.
     */
    private fun deleteNotActualResources(instance: Realm? = null) {
        val rrealm = instance ?: realm
        val ids =
            rrealm.where(RTrack::class.java).findAll().map { it.currentLesson?.resource?.id }
        val srcs =
            rrealm.where(CachedVoxyResource::class.java).notEqualTo("isPractice", true)
                .findAll()
        srcs.forEach { id ->
            if (!ids.contains(id.id)) {
                deleteResourceAndLesson(id, instance)
            }
        }
    }

    /**
     * deleteAll empties every class in the default Realm; video and audio files on disk are left
     * untouched.
     */
    fun clearDB() {
        realm.executeTransaction { realm?.deleteAll() }
    }

    /**
     * The record is upserted before any sync starts; offline, UserExperienceService.synchronize
     * runs, and online, UserExperienceServiceNow.synchronize does.
     */
    fun sendActivityComplete(data: ActivityCompleteInfo, context: Context) {
        realm.executeTransaction { realm?.copyToRealmOrUpdate(ActivityCompleteInfoCache(data)) }
        if (!NetworkHelper.isOnline())
            UserExperienceService.synchronize(context)
        else
            UserExperienceServiceNow.synchronize(context)
    }
}
