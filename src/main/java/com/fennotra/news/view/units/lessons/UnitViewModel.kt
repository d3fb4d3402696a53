/*
 * Drives a lesson-unit list screen: it builds the unit list, opens a unit's current lesson or its
 * achievement test, shuffles a unit, and guards lesson clicks. The `units` stream re-runs whenever
 * `TripleTrigger` fires on a change to the resume counter, the shuffle result or the sync flag. It
 * then takes one of two paths: it serves `Interactors.cacheManager.activeUnits`, or it fetches
 * fresh progress, stores it back into that cache and pre-caches each current lesson. `cachedUnits`
 * holds what the UI last observed, and unchanged data is compared against it so it is not emitted
 * again. Bus events can clear the sync flag or force a network reload.
 */
package com.fennotra.news.view.units.lessons

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.datalayer.LessonIsAchievementException
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.SingleLiveEvent
import com.fennotra.news.mixin.TripleTrigger
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.sendUnitEvent
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.ExperienceJobFinished
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.VoxyViewModel
import com.fennotra.news.view.utils.CrashlyticsFilter

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class UnitViewModel : VoxyViewModel() {

    /**
     * Third source of the units trigger; the `ExperienceJobFinished` handler only acts while this
     * is true, then posts false.
     */
    val isSynchronizing = SingleLiveEvent<Boolean>()
    /**
     * Set only by `onUnitsObserved`, cleared by a failed hard refresh; null makes
     * `areUnitsTheSame` report a change.
     */
    private var cachedUnits: MutableList<UnitProgress>? = null

    private var isResumed = false
    /**
     * Each resume or `loadNextInUnit` posts a larger value, so the trigger sees a new value and
     * `units` re-runs.
     */
    private var activityResumedCount = MutableLiveData(0)
    /**
     * Set when a unit is loaded, re-bound by id after a refresh, and re-posted by
     * `loadNextInUnit`.
     */
    var latestUnit: UnitProgress? = null

    /**
     * Marks the unit as an achievement before fetching, so later `loadedUnit` runs take the
     * achievement branch for this object; the result pairs the test's `trackId` with the unit, and
     * any exception is logged, filtered for Crashlytics and emitted as `Error`.
     */
    private suspend fun emitAchievement(scope: LiveDataScope<VMResult<Pair<String, UnitProgress>>>, unit: UnitProgress) {
        unit.status = UnitProgress.UnitStatus.ACHIEVEMENT
        sendUnitEvent("start_achievement_test", unit)
        try {
            val pair = AppController.get().dataHelper.getAchievementTest(unit.trackId, unit.lessonProgresses.map { it.resource?.id })!!.trackId to unit
            val data: Any = pair
            if ((data is List<*> && data.isEmpty()) || (data is BaseResponse<*> && data.results.isEmpty())) scope.emit(VMResult.Empty)
            else scope.emit(VMResult.Success(pair))
        } catch (e: Exception) {
            Timber.e(e)
            if (CrashlyticsFilter.shouldRecord(e)) FirebaseCrashlytics.getInstance().recordException(e)
            scope.emit(VMResult.Error(e))
        }
    }

    val unitToLoad = MutableLiveData<UnitProgress>()
    /**
     * `switchMap` drops the previous `liveData` block when a new unit is posted, so only the
     * latest request keeps emitting.
     */
    val loadedUnit: LiveData<VMResult<Pair<String, UnitProgress>>> = unitToLoad.switchMap { unit ->
        liveData {
            // `loadNextInUnit` can post a null `latestUnit`; nothing is emitted in that case.
            if (unit == null) return@liveData
            latestUnit = unit
            // An offline achievement unit first emits `Empty`, then still reaches
            // `emitAchievement` below.
            if (!NetworkHelper.isOnline() && unit.status == UnitProgress.UnitStatus.ACHIEVEMENT) {
                emit(VMResult.Empty)
            }

            if (unit.status == UnitProgress.UnitStatus.ACHIEVEMENT) {
                emitAchievement(this, unit)
                return@liveData
            }
            sendUnitEvent("start_lesson_from_unit", unit)
            // `Loading` is shown only when the track still has to be fetched; if the resource id
            // is null, nothing follows it.
            if (!AppController.get().dataHelper.hasTrack(unit)) {
                emit(VMResult.Loading)
            }
            unit.currentLesson.resource?.id?.let { resourceId ->
                try {
                    val pair = try {
                        AppController.get().dataHelper
                            .getTrack(
                                unit.trackId,
                                resourceId,
                                unit.currentLesson.isBonusLesson
                            )!!.currentLesson?.id!! to unit
                    } catch (e: LessonIsAchievementException) {
                        // A lesson that turns out to be an achievement emits the test result here,
                        // and the pair built from `resourceId` is then emitted as a second
                        // `Success`.
                        emitAchievement(this, unit)
                        Pair(resourceId, unit)
                    }

                    val data: Any = pair
                    if ((data is List<*> && data.isEmpty()) || (data is BaseResponse<*> && data.results.isEmpty())) emit(VMResult.Empty)
                    else emit(VMResult.Success(pair))
                } catch (e: Exception) {
                    Timber.e(e)
                    if (CrashlyticsFilter.shouldRecord(e)) FirebaseCrashlytics.getInstance().recordException(e)
                    emit(VMResult.Error(e))
                }
            }
        }
    }

    val unitToShuffle = MutableLiveData<UnitProgress>()
    /**
     * `distinctUntilChanged` means posting an equal unit twice in a row shuffles only once.
     */
    private val shuffledUnit: LiveData<VMResult<UnitProgress>> = unitToShuffle.distinctUntilChanged().switchMap { unit ->
        liveData {
            // The shuffle event is sent before the null check, so a null post still counts.
            AppController.get().sendEvent("shuffle_lessons")
            if (unit == null) return@liveData
            try {
                val newUnit = AppController.get().dataHelper.shuffleUnit(unit.trackId)
                val data: Any = newUnit
                if ((data is List<*> && data.isEmpty()) || (data is BaseResponse<*> && data.results.isEmpty())) emit(VMResult.Empty)
                else emit(VMResult.Success(newUnit))
            } catch (e: Exception) {
                Timber.e(e)
                if (CrashlyticsFilter.shouldRecord(e)) FirebaseCrashlytics.getInstance().recordException(e)
                emit(VMResult.Error(e))
            }
        }
    }

    var reasonToLoadUnits = TripleTrigger(activityResumedCount, shuffledUnit, isSynchronizing)

    /**
     * Reading the branches below: when `trigger.first` is 0, the screen gets cached units or
     * `Loading`, and nothing while paused; any other value fetches from the network. The cast to
     * `MutableLiveData` is what lets `hardRefreshUnits` post into this stream directly.
     */
    val units: MutableLiveData<VMResult<MutableList<UnitProgress>>> = reasonToLoadUnits.switchMap { trigger ->
        liveData {
            when (trigger.first) {
                0 -> when {
                    trigger.first == 0 && isResumed && trigger.third == false -> emitCachedUnits(this)
                    // While synchronizing, cached units are shown only if the UI has shown nothing
                    // yet; otherwise `Loading` covers the sync.
                    isResumed && trigger.third == true -> if (cachedUnits.isNullOrEmpty() && Interactors.cacheManager.activeUnits.isNotEmpty()) {
                        emit(VMResult.Success(Interactors.cacheManager.activeUnits.toMutableList()))
                    } else emit(VMResult.Loading)
                    else -> {
                        // Units are not loaded while paused
                    }
                }
                else ->
                    refreshUnits(this)
            }
        }
    } as MutableLiveData<VMResult<MutableList<UnitProgress>>>

    val unitsShouldBeScrolledTo: SingleLiveEvent<Int> = SingleLiveEvent()
    val nextUnitType: SingleLiveEvent<UnitProgress.UnitStatus> = SingleLiveEvent()

    /**
     * Emits only when the cache differs from what the UI last observed, and then also asks for a
     * scroll to position 0; an identical cache emits nothing.
     */
    private suspend fun emitCachedUnits(scope: LiveDataScope<VMResult<MutableList<UnitProgress>>>) {
        val newestUnits = Interactors.cacheManager.activeUnits
        if (newestUnits.isEmpty()) scope.emit(VMResult.Loading)
        else if (!areUnitsTheSame(cachedUnits, newestUnits)) {
            scope.emit(VMResult.Success(newestUnits.toMutableList()))
            unitsShouldBeScrolledTo.postValue(0)
        }
    }

    /**
     * An unchanged non-empty response returns early: no emit, no scroll, no cache write and no
     * pre-caching. An empty response still emits `Empty` and overwrites the cache with the empty
     * list.
     */
    private suspend fun refreshUnits(scope: LiveDataScope<VMResult<MutableList<UnitProgress>>>) {
        val results = try {
            val response = Interactors.client.getUnitProgress()
            // Nothing changed since the last observed units
            if (response.results.isNotEmpty() && areUnitsTheSame(cachedUnits, response.results)) return

            if (response.results.isNotEmpty()) scope.emit(VMResult.Success(response.results.toMutableList()))
            else scope.emit(VMResult.Empty)
            response.results
        } catch (e: Exception) {
            Timber.e(e)
            if (CrashlyticsFilter.shouldRecord(e)) FirebaseCrashlytics.getInstance().recordException(e)
            scope.emit(VMResult.Error(e))
            return
        }
        // The scroll request and the cache write happen only after a successful emit.
        unitsShouldBeScrolledTo.postValue(0)
        Interactors.cacheManager.activeUnits = results
        // Re-binds `latestUnit` to the fresh object with the same id; it becomes null if that unit
        // is gone.
        latestUnit = results.find { it.id == latestUnit?.id }
        // Pre-caching is best-effort: each failure, including a missing resource, is swallowed so
        // the other units still get cached.
        results.forEach { unit ->
            unit.currentLessonOrNull?.let {
                try {
                    AppController.get().dataHelper.preCacheTrack(
                        it.trackId,
                        it.resource!!.id,
                        it.isBonusLesson
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Order is ignored, so `[A, B]` and `[B, A]` count as the same.
     */
    private fun areUnitsTheSame(old: List<UnitProgress>?, list: List<UnitProgress>): Boolean {
        old ?: return false
        // True when both lists have the same size and every new unit equals an observed one.
        return old.size == list.size && old.containsAll(list)
    }

    /**
     * Bypasses the trigger and posts straight into `units` from `viewModelScope`; the fetch runs
     * on the IO dispatcher.
     */
    private fun hardRefreshUnits() {
        viewModelScope.launch {
            try {
                val response = withContext(Interactors.iCoroutine.IO) {
                    (Interactors.client.getUnitProgress()).results
                }
                Interactors.cacheManager.activeUnits = response
                units.postValue(VMResult.Success(response.toMutableList()))
            } catch (e: Throwable) {
                // Clearing the observed list makes the next cached or refreshed emission count as
                // a change.
                cachedUnits = null
            }
        }
    }

    /**
     * Keeps the unit's position: the unit at the index of the matching `trackId` is replaced in a
     * copy of the cache, which is emitted and then stored. A `trackId` missing from the cache
     * gives index -1, and `removeAt` then throws.
     */
    private suspend fun updateUnit(scope: LiveDataScope<VMResult<MutableList<UnitProgress>>>, newUnit: UnitProgress) {
        val activeUnits = Interactors.cacheManager.activeUnits.toMutableList()
        val index = activeUnits.indexOfFirst { it.trackId == newUnit.trackId }
        activeUnits.removeAt(index)
        activeUnits.add(index, newUnit)
        scope.emit(VMResult.Success(activeUnits))
        Interactors.cacheManager.activeUnits = activeUnits
    }

    /**
     * `isResumed` is set before the counter is posted, so the re-run of `units` sees the screen as
     * resumed.
     */
    fun onResumed() {
        isResumed = true
        activityResumedCount.postValue((activityResumedCount.value ?: 0) + 1)
    }

    fun onPaused() {
        isResumed = false
    }

    /**
     * The UI must report each shown `Success` here, or unchanged data will be emitted again.
     */
    fun onUnitsObserved(units: VMResult.Success<MutableList<UnitProgress>>) {
        cachedUnits = units.data
    }


    init {
        // A finished job during sync ends the sync and reloads as if the screen had resumed.
        bus.subscribe(ExperienceJobFinished::class) {
            if (isSynchronizing.value == true) {
                isSynchronizing.postValue(false)
                onResumed()
            }
        }
        bus.subscribe(TrackEvent.ReloadActiveUnitsEvent::class) {
            hardRefreshUnits()
        }
    }

    /**
     * Re-runs both the `units` stream and `loadedUnit` for the last unit, which now reflects any
     * rebinding done by the refresh.
     */
    fun loadNextInUnit() {
        activityResumedCount.postValue((activityResumedCount.value ?: 0) + 1)
        unitToLoad.postValue(latestUnit)
    }

    fun setLatestUnitByTrackId(trackId: String) {
        latestUnit = Interactors.cacheManager.activeUnits.find { it.trackId == trackId }
    }

    /**
     * Warms the data layer for the next step and swallows all errors; it posts to `nextUnitType`
     * only when an achievement test was fetched.
     */
    suspend fun preLoadNextInUnit() {
        latestUnit?.let { unit ->
            if (unit.status == UnitProgress.UnitStatus.ACHIEVEMENT) {
                try {
                    AppController.get().dataHelper.getAchievementTest(unit.trackId, unit.lessonProgresses.map { item -> item.resource?.id })!!.trackId
                    nextUnitType.postValue(UnitProgress.UnitStatus.ACHIEVEMENT)
                } catch (e: Throwable) { }
                return
            }
            val prefetch = unit.currentLesson

            // A null current lesson or resource skips pre-loading; `getTrack` throwing
            // `LessonIsAchievementException` falls back to fetching the achievement test.
            prefetch?.resource?.id?.let { resourceId ->
                try {
                    AppController.get().dataHelper.getTrack(unit.trackId, resourceId, prefetch.isBonusLesson)
                } catch (e: LessonIsAchievementException) {
                    try {
                        AppController.get().dataHelper.getAchievementTest(unit.trackId, unit.lessonProgresses.map { item -> item.resource?.id })!!.trackId
                        nextUnitType.postValue(UnitProgress.UnitStatus.ACHIEVEMENT)
                    } catch (e: Throwable) { }
                } catch (e: Exception) { }
            }
        }
    }

    val loadedLesson = SingleLiveEvent<RLesson>()

    private var isLessonLoading = AtomicBoolean(false)
    /**
     * Posts the practice resource to `loadedLesson`; on failure nothing is posted.
     */
    suspend fun onLessonClicked(lessonId: String) {
        // `getAndSet` lets only one caller through; clicks arriving while the flag is set return
        // at once.
        if (isLessonLoading.getAndSet(true)) return
        try {
            val lesson = AppController.get().dataHelper.getPracticeResource(lessonId)
            loadedLesson.postValue(lesson)
        } catch (e: Throwable) { }
        // The flag stays set for a further 1000 ms after loading, so a double tap within that
        // second is ignored as well.
        delay(1000)
        isLessonLoading.set(false)
    }
}
