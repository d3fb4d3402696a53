/*
 * Backs the catalog screens: it keeps the search filters and a paged catalog, joins the catalog
 * with the user's own courses into `courses`, loads course and dynamic-unit details when asked,
 * and turns clicks into navigation values posted to `viewToShow`. A filter change cancels the
 * running catalog load, resets paging and clears `catalogCache` before a new load starts.
 * `shouldLoadMore` adds pages only after something is cached. Detail loads check `curriculumCache`
 * and `catalogCache` before calling the client. Starting an inactive unit either activates it at
 * once or, with three or more active units, asks for a replacement, keeping the chosen unit in
 * `replacementUnit` for the later steps.
 */
package com.fennotra.news.view.catalog.v1

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.DoubleTrigger
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SingleLiveEvent
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.Catalog
import com.fennotra.news.model.CatalogCurriculum
import com.fennotra.news.model.CatalogResource
import com.fennotra.news.model.CurriculumId
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.UserCatalog
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.view.base.VoxyViewModel

import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class CatalogViewModel : VoxyViewModel(), KoinComponent {
    private val _deeplinkCourseId = MutableLiveData<String>()
    val deeplinkCourseId: LiveData<String> = _deeplinkCourseId

    fun setDeeplinkCourseId(id: String) {
        _deeplinkCourseId.value = id
    }
    private val analyticsReporter : AnalyticsReporter by inject()

    val data = mutableListOf<UnitProgress.Course>()
    internal val currentFilters = CatalogFilters()
    val filters = MutableLiveData(currentFilters)

    fun updateFiltersWith(
        text: String? = null,
        minQuantum: Double? = null,
        maxQuantum: Double? = null,
        types: List<Type>? = null,
        status: List<CurriculumStatus>? = null,
        immediately: Boolean = true
    ) {
        currentFilters.updateFiltersWith(text, minQuantum, maxQuantum, types, status, immediately)
    }

    /**
     * Holds the query state for catalog loads and owns the running load job; `page` counts pages
     * from zero and `limit` is the page size.
     */
    inner class CatalogFilters(
        var text: String? = null,
        var types: List<Type> = listOf(
            Type.CURRICULUM,
            Type.DYNAMIC_UNIT
        ),
        var status: List<CurriculumStatus> = listOf(
            CurriculumStatus.ASSIGNED,
            CurriculumStatus.NOT_ENROLLED,
            CurriculumStatus.UNAVAILABLE,
            CurriculumStatus.ENROLLED,
            CurriculumStatus.COMPLETE
        ),
        var minQuantum: Double = 0.0,
        var maxQuantum: Double = 1.0,
        var page: Int = 0,
        val limit: Int = 10
    ) {
        /**
         * Start index of the current page, for example page 2 with limit 10 gives offset 20.
         */
        val offset: Int
            get() = limit * page

        /**
         * Building this object starts a delayed catalog load straight away, so `currentFilters`
         * begins loading as soon as the view model is constructed.
         */
        private var updateJob = getCatalog(true)

        fun updateFiltersWith(
            text: String? = null,
            minQuantum: Double? = null,
            maxQuantum: Double? = null,
            types: List<Type>? = null,
            status: List<CurriculumStatus>? = null,
            immediately: Boolean = true
        ) {
            // Null arguments leave a field as it is; only real changes set this flag.
            var shouldUpdate = false

            // A blank text clears a search that was set, and a non-blank text replaces a different
            // one. For example, "cat" then "" stores null, while null then " " changes nothing.
            if (text != null &&
                (
                        (text.isBlank() && !currentFilters.text.isNullOrBlank()) ||
                                (text.isNotBlank() && text != currentFilters.text)
                ) // search string must be updated
            ) {
                shouldUpdate = true
                currentFilters.text = if (text.isNotBlank()) text else null
            }

            if (minQuantum != null && minQuantum != this.minQuantum) {
                shouldUpdate = true
                this.minQuantum = minQuantum
            }

            if (maxQuantum != null && maxQuantum != this.maxQuantum) {
                shouldUpdate = true
                this.maxQuantum = maxQuantum
            }

            if (types != null && types != this.types) {
                shouldUpdate = true
                this.types = types
            }

            if (status != null && status != this.status) {
                shouldUpdate = true
                this.status = status
            }

            // With `immediately` true (the default) the catalog reloads even when nothing changed,
            // with no delay. A change with `immediately` false reloads with `withDelay` true.
            // Either way paging restarts at page 0 and the cache is emptied, and the old job is
            // cancelled so its results cannot mix with the new query.
            if (shouldUpdate || immediately) {
                isAllLoaded = false
                this.page = 0
                catalogCache.clear()
                updateJob.cancel()
                updateJob = getCatalog(!immediately)
            }
        }

        /**
         * Advances one page and replaces the running job; `offset` then points past the pages
         * already loaded.
         */
        fun addPage() {
            this.page = currentFilters.page + 1
            updateJob.cancel()
            updateJob = getCatalog()
        }
    }

    /**
     * Catalog items loaded so far under the current filters; other methods read it as a cache when
     * looking up courses and dynamic units.
     */
    internal val catalogCache = CopyOnWriteArrayList<CatalogView>()

    internal val catalogInternal = MutableLiveData<VMResult<List<Catalog>>>(VMResult.Loading)
    private val userCourses = MutableLiveData<VMResult<List<UserCatalog>>>()

    val recommendedLessons = MutableLiveData<VMResult<List<CatalogResource>>>()

    /**
     * Runs on the IO dispatcher with `handler`, so failures in `loadCatalog` are not thrown back
     * to the caller.
     */
    private fun getCatalog(withDelay: Boolean = false): Job =
        viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            loadCatalog(withDelay)
        }

    fun getUserCourses(): Job =
        viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            userCourses.postValue(VMResult.Loading)

            try {
                val courses = Interactors.client.getUserCourses()
                userCourses.postValue(VMResult.Success(courses))
            } catch (e: Exception) {
                // A cancelled load returns quietly and leaves `userCourses` at Loading instead of
                // posting an Error.
                if (e is CancellationException) return@launch
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                userCourses.postValue(VMResult.Error(e))
            }
        }

    fun getRecommendedLessons(showLoading: Boolean = true) =
        viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            loadRecommendedLessons(showLoading)
        }

    /**
     * Builds resources from the locally stored recommended lessons, keeping only id and title; a
     * lesson without a resource gives null for both.
     */
    internal fun loadCachedRecommendedLessons(): List<CatalogResource> =
        AppController.get().dataHelper.recommendedLessons.map { lesson ->
            CatalogResource(
                backgroundImage = null,
                objectId = lesson.resource?.id,
                resourceType = null,
                title = lesson.resource?.title
            )
        }

    /**
     * Watches the catalog result and the user's courses together, so a change in either one
     * rebuilds `courses`.
     */
    private val coursesTrigger = DoubleTrigger(catalogInternal, userCourses)

    /**
     * switchMap drops the previous `liveData` block whenever the trigger emits, so only the latest
     * pair is collected.
     */
    val courses = coursesTrigger.switchMap { pair ->
        liveData<VMResult<List<CatalogData>>> {
            collectCourses(pair, this@CatalogViewModel)
        }
    }

    /**
     * Set false on every filter reset; once true, `shouldLoadMore` requests no more pages.
     */
    internal var isAllLoaded : Boolean = false

    /**
     * Paging waits until a load is no longer running and at least one item is cached, so nothing
     * is requested before the first page has arrived.
     */
    fun shouldLoadMore() {
        if (catalogInternal.value is VMResult.Loading) return
        if (isAllLoaded) return
        if (catalogCache.isEmpty()) return

        currentFilters.addPage()
    }

    sealed class CatalogData {
        data class Catalog(val data : CatalogView) : CatalogData()
        object Error : CatalogData()
        object Loading : CatalogData()
    }

    internal val curriculumCache = mutableListOf<CatalogView.CurriculumView>()

    fun onCurriculumClicked(courseId: Int, unitId: Int?) {
        viewToShow.postValue(ViewToShow.Curriculum(courseId, unitId))
    }

    val loadedCurriculum = MutableLiveData<VMResult<CatalogView.CurriculumView>>()

    private lateinit var getCourseJob: Job
    fun getCourse(courseId: Int) {
        // A load still running is dropped: answered after this one (or after an enrollment), its older course would
        // replace the newer one on screen.
        if (this::getCourseJob.isInitialized) getCourseJob.cancel()
        getCourseJob = viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            loadedCurriculum.postValue(VMResult.Loading)

            // The detail cache is checked before the catalog list; a match counts only if its
            // units are already loaded.
            val finded = curriculumCache.firstOrNull { it.id == courseId }
                ?: catalogCache.filterIsInstance<CatalogView.CurriculumView>()
                    .firstOrNull { it.id == courseId }

            if (finded != null && !finded.units.isNullOrEmpty()) {
                loadedCurriculum.postValue(VMResult.Success(finded))
                return@launch
            }

            // On a cache miss the curriculum and its units are fetched one after the other, and
            // each unit is wrapped together with the curriculum it belongs to.
            val curriculumView = CatalogView.CurriculumView(courseId, CatalogCurriculum())
            val curriculum = Interactors.client.getCurriculum(courseId)
            curriculumView.curriculum = curriculum
            val units = Interactors.client.getCurriculumUnit(courseId).results
                .map { unit -> CurriculumUnitObject.Unit(unit, curriculum) }
            curriculumView.units = units
            curriculumCache.add(curriculumView)

            loadedCurriculum.postValue(VMResult.Success(curriculumView))
        }
    }

    fun onCourseDetailsClosed() {
        if (this::getCourseJob.isInitialized) getCourseJob.cancel()
        // Reset with `value`, so this must run on the main thread; a later `getCourse` then starts
        // from Loading and does not show the previous course.
        loadedCurriculum.value = VMResult.Loading
    }

    fun onLessonsClicked(unit: CurriculumUnitObject.Unit) {
        var toChange = !unit.isExpanded.get()!!
        // Lessons are fetched only when a unit is being expanded and has none yet; collapsing, or
        // expanding again, reuses what is loaded.
        if (toChange && unit.unit.progress.lessonProgresses.isEmpty()) {
            viewModelScope.launch {
                withContext(Interactors.iCoroutine.io) {
                    loadLessons(unit, this@CatalogViewModel)
                }
                updatedUnit.postValue(unit)
            }
        }

        // The expanded state flips right away, before the lessons finish loading; `updatedUnit`
        // tells observers when they arrive.
        unit.isExpanded.set(toChange)
    }

    private val isLessonLoading = AtomicBoolean(false)
    suspend fun onLessonClicked(lesson: UnitProgress.LessonProgress) {
        // getAndSet lets only one click through; any other click before the flag resets returns at
        // once.
        if (isLessonLoading.getAndSet(true)) {
            return
        }
        // Any failure here, including a missing resource or practice resource, is swallowed and no
        // navigation happens.
        runCatching {
            val resource = AppController.get().dataHelper.getPracticeResource(lesson.resource!!.id)
            viewToShow.postValue(ViewToShow.Lesson(resource!!))
        }

        // Keeps the gate closed for one second after each accepted click.
        delay(1000)

        isLessonLoading.set(false)
    }

    val loadedDynamicUnit = MutableLiveData<Pair<VMResult<VoxyUnit>, VMResult<List<MediaResource>>>>()

    val isActivityLabEnabled  = Interactors.cacheManager.isActivityLabEnabled
    val areSmartCoursesEnabled = Interactors.cacheManager.areSmartCoursesEnabled
    val isLessonLabEnabled  = Interactors.cacheManager.isLessonLabEnabled
    val isLegacyLessonsEnabled  = Interactors.cacheManager.isLegacyLessonsEnabled
    val isLegacyLessonsRecommendationsEnabled  = Interactors.cacheManager.isLegacyLessonsRecommendationsEnabled
    val isEnglishLearner  = Interactors.cacheManager.isUserEnglishLearner

    fun onEnrollClicked(obj: CurriculumUnitObject.Ability) {
        // The event is tracked before the loading check, so every click is reported, including
        // ones that change nothing.
        analyticsReporter.trackEvent("Course Enroll button", mapOf("is_Enrolled" to true))
        if (obj.curriculum.isLoading.get() == true) return

        // Only NOT_ENROLLED courses enroll; `isLoading` is set before the launch so repeated
        // clicks return early.
        if (obj.curriculum.curriculum!!.status == CurriculumStatus.NOT_ENROLLED) {
            obj.curriculum.isLoading.set(true)
            viewModelScope.launch(Interactors.iCoroutine.io) {
                enrollCourse(obj)
            }
        }
    }

    /**
     * Remember the unit waiting for activation while the replacement screen is open.
     */
    var replacementUnitId: Int? = null
    var replacementCurriculumId: Int? = null
    var recommendationStreamId: Int? = null
    var replacementUnit: CurriculumUnitObject.Unit? = null

    suspend fun onStartUnitClicked(unit: VoxyUnit) {
        onCatalogItemClicked(CurriculumUnitObject.Unit(unit, null))
    }
    
    suspend fun onCatalogItemClicked(unit: CurriculumUnitObject.Unit) {
        launch {
            replacementUnit = unit
            // An active unit with no lessons gets its progress from the cached active units when
            // one matches, and then opens either way.
            if (unit.unit.isActive) {
                if (unit.unit.progress.lessonProgresses.isEmpty()) {
                    val progress =
                        Interactors.cacheManager.activeUnits.firstOrNull { it.unitId == unit.unit.id }
                    if (progress != null) {
                        unit.unit.progresses = listOf(progress)
                        updatedUnit.postValue(unit)
                    }
                }
                startUnit(unit)
            } else {
                // With fewer than three active units, for example two, the unit is activated
                // directly; otherwise its ids are stored and the replacement screen is shown.
                if (Interactors.cacheManager.activeUnits.size < 3) {
                    addTrackRequest(unit.unit.progress, unit.curriculum?.id)
                } else {
                    replacementUnitId = unit.unit.progress.unitId
                    replacementCurriculumId = unit.curriculum?.id
                    viewToShow.postValue(ViewToShow.ReplacementFragment)
                }
            }
        }
    }

    val updatedUnit = SingleLiveEvent<CurriculumUnitObject.Unit>()
    private var latestStartedUnit : CurriculumUnitObject.Unit? = null

    /**
     * Marks as COMPLETE every lesson of the most recently started unit whose resource id is in the
     * list, then republishes that unit.
     */
    fun setLessonsFinished(lessons: ArrayList<String>) {
        if (lessons.isNotEmpty() && latestStartedUnit != null) {
            latestStartedUnit!!.unit.progress.lessonProgresses.filter { lessons.contains(it.resource?.id) }
                .forEach {
                    it.status = UnitProgress.LessonStatus.COMPLETE
                }
            updatedUnit.postValue(latestStartedUnit!!)
        }
    }

    private var getDynamicUnitJob: Job? = null

    fun onDynamicUnitClicked(id: Int) {
        viewToShow.value = ViewToShow.DynamicUnit(id)
    }

    /**
     * Publishes a pair: the unit result first, then its resources. Resources already in the
     * catalog cache skip the network call.
     */
    fun loadDynamicUnit(id: Int) {
        getDynamicUnitJob = viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            loadedDynamicUnit.postValue(VMResult.Loading to VMResult.Loading)
            val dynamicUnit = Interactors.client.getUnit(id)
            loadedDynamicUnit.postValue(VMResult.Success(dynamicUnit) to VMResult.Loading)

            val cachedResources =
                catalogCache.filterIsInstance<CatalogView.DynamicUnitView>()
                    .firstOrNull { it.id == dynamicUnit.id }
                    ?.resources
            if (cachedResources != null) {
                loadedDynamicUnit.postValue(VMResult.Success(dynamicUnit) to VMResult.Success(cachedResources))
                return@launch
            }

            try {
                val resources = Interactors.client.getUnitResources(dynamicUnit.id).results
                loadedDynamicUnit.postValue(VMResult.Success(dynamicUnit) to VMResult.Success(resources))
            } catch (e: Throwable) {
                loadedDynamicUnit.postValue(VMResult.Success(dynamicUnit) to VMResult.Empty)
                throw e
            }
        }
    }

    fun onDynamicUnitDetailsClosed() {
        // Cancels a load that is still running and resets both halves to Loading with `value`,
        // which requires the main thread.
        getDynamicUnitJob?.cancel()
        loadedDynamicUnit.value = VMResult.Loading to VMResult.Loading
    }

    val viewToShow = MutableLiveData<ViewToShow>()

    sealed class ViewToShow {
        class Curriculum(val courseId: Int, val unitId: Int?) : ViewToShow()
        class Unit(val unit: UnitProgress) : ViewToShow()
        class Lesson(val lesson: RLesson) : ViewToShow()
        class DynamicUnit(val id: Int) : ViewToShow()
        class ActivityLab(val labId : Int) : ViewToShow()
        object ReplacementFragment : ViewToShow()
    }

    val error = SingleLiveEvent<Error>()

    sealed class Error{
        class Network(val error: String? = null) : Error()
    }

    val loading = SingleLiveEvent<Boolean>()

    suspend fun onShuffleUnit(oldUnit: UnitProgress){
        loading.postValue(true)

        launch {
            shuffleUnit(oldUnit, this@CatalogViewModel)
        }
    }

    /**
     * Depends on `replacementUnit` being set first, as `onCatalogItemClicked` does. Steps: flag
     * the unit as activating, activate it on the server, refresh its progress, announce the
     * reload, clear the flag, then open the unit.
     */
    internal suspend fun addTrackRequest(unit: UnitProgress, curriculumId: Int?) {
        loading.postValue(true)
        withContext(Interactors.iCoroutine.main) { replacementUnit?.isActivating?.set(true) }
        Interactors.client.setActiveUnit(unit.unitId, CurriculumId(curriculumId))
        updateUnit()
        BusProvider.post(TrackEvent.ReloadActiveUnitsEvent())
        withContext(Interactors.iCoroutine.main) {
            replacementUnit?.isActivating?.set(false)
        }
        startUnit(replacementUnit!!)

        // If a dynamic unit's details are showing, its first progress is marked STARTED and
        // republished with the resources it already had.
        loadedDynamicUnit.value?.let {
            val unit = (it.first as? VMResult.Success<VoxyUnit>)?.data ?: return@let
            unit.progresses.first().status = UnitProgress.UnitStatus.STARTED
            loadedDynamicUnit.postValue(VMResult.Success(unit) to it.second)
        }
    }

    enum class Type{
        CURRICULUM,
        SEQUENCED_UNIT,
        DYNAMIC_UNIT,
        ACTIVITY_LAB,
    }

    /**
     * Records the unit so that `setLessonsFinished` can later mark its lessons.
     */
    private fun startUnit(unit: CurriculumUnitObject.Unit) {
        latestStartedUnit = unit
        viewToShow.postValue(ViewToShow.Unit(unit.unit.progress))
    }

    private suspend fun updateUnit() {
        if (replacementUnit == null) return
        runWithContext(Interactors.iCoroutine.io) {
            val newUnit = Interactors.client.getUnitProgress(replacementUnit!!.unit.id).results.first()
            // `replacementUnit` is checked again after the network call, because it can be set to
            // null while the request is running.
            if(replacementUnit == null) return@runWithContext
            replacementUnit!!.unit.progresses = listOf(newUnit)
            updatedUnit.postValue(replacementUnit)
        }
    }

    /**
     * Posts the error and hides loading, then clears the activating flag on the main thread.
     */
    internal fun stopLoadingWithError(message: String? = null) {
        error.postValue(Error.Network(message))
        loading.postValue(false)
        viewModelScope.launch(Interactors.iCoroutine.main) {
            replacementUnit?.isActivating?.set(false)
            // Observers are notified explicitly as well, on top of setting the flag to false.
            replacementUnit?.isActivating?.notifyChange()
        }
    }

    /**
     * Any failure handled here ends with a network error that carries no message.
     */
    override fun handleException(coroutineContext: CoroutineContext, throwable: Throwable) {
        stopLoadingWithError()
    }
}
