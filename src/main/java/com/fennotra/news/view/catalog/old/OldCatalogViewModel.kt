/*
 * Backs a course catalog screen that lists private and public curricula, filters them, loads a
 * chosen curriculum's units and starts or activates units. The loaded curricula list, the search
 * text and the status list feed one filter chain whose output the screen observes. Picking a
 * curriculum fills its units on demand, and clicks on units, lessons and enrollment post
 * destinations to viewToShow. A unit being activated is held in replacementUnit so that progress
 * refreshes, the start step and error cleanup all act on the same object. Up to three units may be
 * active before the user is asked which one to replace.
 */
package com.fennotra.news.view.catalog.old

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SingleLiveEvent
import com.fennotra.news.mixin.TripleTrigger
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.json
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.CurriculumId
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.ErrorResponse
import com.fennotra.news.model.Features
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.view.base.VoxyViewModel
import com.fennotra.news.view.utils.CrashlyticsFilter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class OldCatalogViewModel : VoxyViewModel(), KoinComponent {

    /**
     * Private curricula for the screen; fillUpdatedData wraps this in a PRIVATE course.
     */
    internal var curriculumUI: List<CurriculumView> = mutableListOf()
    internal var publicCurriculumUI: List<CurriculumView> = mutableListOf()
    /**
     * Rebuilt by fillUpdatedData; onCatalogItemClicked scans the units held here to see whether
     * any activation is still running.
     */
    val data = mutableListOf<Course>()

    private val analyticsReporter: AnalyticsReporter by inject()
    /**
     * Cast to MutableLiveData so that onEnrollClicked can repost the current value; built lazily
     * on first access, which happens when curriculaTrigger is created.
     */
    internal val curricula by lazy {
        liveData(curriculaBlock(this)) as MutableLiveData<VMResult<List<Course>>>
    }
    val filterText = MutableLiveData("")
    val filterStatus = MutableLiveData(
        listOf(
            CurriculumStatus.ASSIGNED,
            CurriculumStatus.NOT_ENROLLED,
            CurriculumStatus.UNAVAILABLE,
            CurriculumStatus.ENROLLED,
            CurriculumStatus.COMPLETE
        )
    )
    val curriculaTrigger = TripleTrigger(curricula, filterText, filterStatus)
    /**
     * Re-runs whenever the curricula, search text or status list changes. For example, with search
     * "eng" and statuses [ENROLLED], an ENROLLED curriculum named "English Basics" is kept, while
     * a NOT_ENROLLED one is dropped.
     */
    val filteredCurricula: LiveData<VMResult<List<Course>>> = curriculaTrigger.switchMap { (curricula, search, status) ->
        liveData<VMResult<List<Course>>> {
            when (curricula) {
                is VMResult.Loading -> {
                    emit(VMResult.Loading)
                }
                is VMResult.Empty -> {
                    emit(VMResult.Empty)
                }
                is VMResult.Success -> {
                    // A null search becomes "", and contains("") is true, so every name matches.
                    val query = search ?: ""
                    // A null status list becomes empty, so no curriculum passes and Empty is
                    // emitted.
                    val statuses = status ?: listOf()

                    val result = curricula.data.map { course ->
                        val filteredCurriculum = course.curriculum
                            .filter { (it.curriculum.name.contains(query, true) || it.curriculum.description.contains(query, true)) && statuses.contains(it.curriculum.status) }
                        // A course whose curricula are all filtered out stays in the result as an
                        // empty Course.
                        Course(course.type, filteredCurriculum)
                    }

                    // Empty is emitted only when every course ended up with no curricula.
                    if (result.any { it.curriculum.isNotEmpty() }) {
                        emit(VMResult.Success(result))
                    } else {
                        emit(VMResult.Empty)
                    }
                }
                else -> Unit
            }
        }
    }

    val curriculumToLoad = MutableLiveData<CurriculumView>()
    /**
     * Cast so that onEnrollClicked can post the enrolled curriculum straight into this stream.
     */
    val loadedCurriculum: MutableLiveData<VMResult<CurriculumView>> = curriculumToLoad.switchMap { view ->
        liveData<VMResult<CurriculumView>> {
            // The request is dropped without emitting if there is no view, the curricula are not
            // loaded yet, or any curriculum is already loading.
            view ?: return@liveData

            val currentCurricula = curricula.value
            if (currentCurricula !is VMResult.Success) {
                return@liveData
            }

            val loadingCurricula = currentCurricula.data.map { it.curriculum }.flatten()
            if (loadingCurricula.any { it.isLoading.get() }) return@liveData

            // Code below assumes that `view` references the same object as item in `curricula`s list
            if (view.units.isNotEmpty()) {
                // Units loaded earlier
                emit(VMResult.Success(view))
                viewToShow.postValue(ViewToShow.Curriculum)
                return@liveData
            }

            // Marking the view as loading makes later requests return early at the check above
            // until the load ends.
            view.isLoading.set(true)
            try {
                // Units are fetched first, then the curriculum is refreshed, so every unit wraps
                // the refreshed curriculum object.
                val unitsResult = Interactors.client.getCurriculumUnit(view.curriculum.id)
                view.curriculum = Interactors.client.getCurriculum(view.curriculum.id)
                view.units = unitsResult.results.map { CurriculumUnitObject.Unit(it, view.curriculum) }
                viewToShow.postValue(ViewToShow.Curriculum)
                val loaded: Any = view
                if (loaded is List<*> && loaded.isEmpty() || loaded is BaseResponse<*> && loaded.results.isEmpty()) {
                    emit(VMResult.Empty)
                } else {
                    emit(VMResult.Success(view))
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (CrashlyticsFilter.shouldRecord(e)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                emit(VMResult.Error(e))
            }
            // Runs after both the success path and the catch, so a failed load doesn't leave the
            // view stuck as loading.
            view.isLoading.set(false)
        }
    } as MutableLiveData<VMResult<CurriculumView>>

    val viewToShow = MutableLiveData<ViewToShow>()
    val error = SingleLiveEvent<Error>()
    val loading = SingleLiveEvent<Boolean>()
    val updatedUnit = SingleLiveEvent<CurriculumUnitObject.Unit>()

    /**
     * These ids are set when three units are already active and the replacement screen is shown
     * instead.
     */
    var replacementUnitId: Int? = null
    var replacementCurriculumId: Int? = null
    /**
     * Target of setLessonsFinished; set each time startUnit runs.
     */
    private var latestStartedUnit: CurriculumUnitObject.Unit? = null
    var replacementUnit: CurriculumUnitObject.Unit? = null

    /**
     * Guards onLessonClicked so that only one lesson opens at a time.
     */
    private var isLessonLoading = AtomicBoolean(false)

    val loadedPersUnit = MutableLiveData<VoxyUnit>()
    val persUnitResources: MutableLiveData<VMResult<List<MediaResource>>> = loadedPersUnit.switchMap { unit ->
        liveData<VMResult<List<MediaResource>>> {
            // Hidden is emitted before the request, so the previous unit's resources are not shown
            // while the new ones load.
            emit(VMResult.Hidden)
            try {
                val response = Interactors.client.getUnitResources(unit.id)
                val resources = response.results
                if (resources.isEmpty()) {
                    emit(VMResult.Empty)
                } else {
                    emit(VMResult.Success(response.results))
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (CrashlyticsFilter.shouldRecord(e)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                emit(VMResult.Error(e))
            }
        }
    } as MutableLiveData<VMResult<List<MediaResource>>>

    /**
     * These flags are read once when the model is created; later cache changes don't reach them.
     */
    private val isActivityLabEnabled = Interactors.cacheManager.isActivityLabEnabled
    val areSmartCoursesEnabled = Interactors.cacheManager.areSmartCoursesEnabled
    private val isLessonLabEnabled = Interactors.cacheManager.isLessonLabEnabled
    /**
     * True for any catalog version other than OLD and V0; setNewCatalog can override it
     * afterwards.
     */
    private var isNewCatalog = Interactors.cacheManager.features.catalogVersion.let {
        it != Features.CatalogVersion.OLD && it != Features.CatalogVersion.V0
    }

    /**
     * Private curricula come first, then public ones; an empty group gets no Course at all.
     */
    internal fun fillUpdatedData() {
        data.clear()
        if (curriculumUI.isNotEmpty()) {
            data.add(Course(Type.PRIVATE, curriculumUI))
        }
        if (publicCurriculumUI.isNotEmpty()) {
            data.add(Course(Type.PUBLIC, publicCurriculumUI))
        }
    }

    fun onLessonsClicked(unit: CurriculumUnitObject.Unit) {
        // Toggles the state. Lessons are fetched only when expanding a unit that has no lesson
        // progress yet. The expanded flag is set at once, before the fetch finishes, and
        // updatedUnit is posted afterwards.
        val isExpanded = !unit.isExpanded.get()!!
        if (isExpanded && unit.unit.progress.lessonProgresses.isEmpty()) {
            viewModelScope.launch {
                withContext(Interactors.iCoroutine.io, unitLessonsAction(unit, this@OldCatalogViewModel))
                updatedUnit.postValue(unit)
            }
        }
        unit.isExpanded.set(isExpanded)
    }

    suspend fun onLessonClicked(lesson: UnitProgress.LessonProgress) {
        // getAndSet returns the old value, so a second click while the flag is true leaves at
        // once.
        if (isLessonLoading.getAndSet(true)) return
        // runCatching swallows a missing resource or a failed lookup, so the flag is still cleared
        // after the delay.
        kotlin.runCatching {
            val resource = AppController.get().dataHelper.getPracticeResource(lesson.resource!!.id)
            viewToShow.postValue(ViewToShow.Lesson(resource!!))
        }
        // Further lesson clicks stay ignored for a moment
        delay(1000)
        isLessonLoading.set(false)
    }

    fun onEnrollClicked(obj: CurriculumUnitObject.Ability) {
        // The event is tracked before the loading check, so clicks that are then ignored are
        // counted too.
        analyticsReporter.trackEvent("Course Enroll button", mapOf("is_Enrolled" to true))
        if (obj.curriculum.isLoading.get() == true) return
        // Only NOT_ENROLLED curricula send an enroll request; for any other status the click does
        // nothing further.
        if (obj.curriculum.curriculum.status == CurriculumStatus.NOT_ENROLLED) {
            obj.curriculum.isLoading.set(true)
            viewModelScope.launch(Interactors.iCoroutine.io) {
                val response = Interactors.client.enrollUserInCurricula(obj.curriculum.curriculum.id)
                if (!response.isSuccessful) {
                    obj.curriculum.isLoading.set(false)
                    // On failure the response body is decoded as ErrorResponse and its message is
                    // shown. A null message gives an error with no text.
                    stopLoadingWithError(response.errorBody()!!.string()?.let { json.decodeFromString<ErrorResponse?>(it) }?.message)
                    return@launch
                }
                // Requires at least one progress entry; the first one is marked ENROLLED locally
                // without reloading.
                obj.curriculum.curriculum.progress[0].status = CurriculumStatus.ENROLLED

                this@OldCatalogViewModel.loadedCurriculum.postValue(VMResult.Success(obj.curriculum))
                // Reposting the same list makes observers, including the filter chain, run again
                // and pick up the new status.
                this@OldCatalogViewModel.curricula.postValue(this@OldCatalogViewModel.curricula.value)

                withContext(Interactors.iCoroutine.main, enrollmentUpdate(obj))
            }
        }
    }

    suspend fun onStartUnitClicked(unit: VoxyUnit) {
        // The wrapped unit has no curriculum, so an activation started this way sends a null
        // curriculum id.
        onCatalogItemClicked(CurriculumUnitObject.Unit(unit, null))
    }

    suspend fun onCatalogItemClicked(unit: CurriculumUnitObject.Unit) {
        launch {
            // Assigned before the activation check, so even a click that is then ignored replaces
            // the held unit.
            replacementUnit = unit
            val units = data.map { it.curriculum.map { curriculumView -> curriculumView.units }.flatten() }.flatten()
            if (units.any { it.isActivating.get() == true }) {
                return@launch
            }

            if (unit.unit.isActive) {
                val lessons = unit.unit.progress.lessonProgresses
                // A unit that is active but has no lesson progress borrows its cached progress
                // from activeUnits before it starts.
                if (lessons.isEmpty()) {
                    val progress = Interactors.cacheManager.activeUnits.find { it.unitId == unit.unit.id }
                    if (progress != null) {
                        unit.unit.progresses = listOf(progress)
                        updatedUnit.postValue(unit)
                    }
                }
                startUnit(unit)
            } else {
                val unitCurriculumId = unit.curriculum?.id
                // With two active units the unit is activated directly; with three or more the
                // replacement screen is shown instead.
                return@launch if (Interactors.cacheManager.activeUnits.size < 3) {
                    addTrackRequest(unit.unit.progress, unitCurriculumId)
                } else {
                    replacementUnitId = unit.unit.progress.unitId
                    replacementCurriculumId = unitCurriculumId
                    viewToShow.postValue(ViewToShow.ReplacementFragment)
                }
            }
        }
    }

    suspend fun onShuffleUnit(oldUnit: UnitProgress) {
        loading.postValue(true)
        launch(shuffleUnitAction(oldUnit, this))
    }

    internal suspend fun addTrackRequest(unit: UnitProgress, curriculumId: Int?) {
        loading.postValue(true)
        // The activating flag is set on the main dispatcher around the request;
        // onCatalogItemClicked ignores clicks while it is true.
        withContext(Dispatchers.Main) { replacementUnit?.isActivating?.set(true) }

        Interactors.client.setActiveUnit(unitId = unit.unitId, curriculumId = CurriculumId(curriculumId))
        // Refreshes the held unit's progress from the server before the start step uses it.
        updateUnit()
        BusProvider.post(TrackEvent.ReloadActiveUnitsEvent())

        withContext(Dispatchers.Main) { replacementUnit?.isActivating?.set(false) }
        // Requires replacementUnit to still be set; it was assigned in onCatalogItemClicked.
        startUnit(replacementUnit!!)
        // Marks whatever personalized unit is currently loaded as STARTED and reposts it so its
        // screen refreshes.
        loadedPersUnit.value?.let { crUnit ->
            crUnit.progresses.first().status = UnitProgress.UnitStatus.STARTED
            loadedPersUnit.postValue(crUnit)
        }
    }

    private fun startUnit(unit: CurriculumUnitObject.Unit) {
        latestStartedUnit = unit
        viewToShow.postValue(ViewToShow.Unit(unit.unit.progress))
    }

    private suspend fun updateUnit() {
        if (replacementUnit == null) return
        runWithContext(Interactors.iCoroutine.io) {
            val unitProgress = Interactors.client.getUnitProgress(replacementUnit!!.unit.id).results.first()
            // Checked again after the request because replacementUnit is a public var and may have
            // been cleared meanwhile.
            if (replacementUnit == null) return@runWithContext
            replacementUnit!!.unit.progresses = listOf(unitProgress)
            updatedUnit.postValue(replacementUnit)
        }
    }

    override fun handleException(coroutineContext: CoroutineContext, throwable: Throwable) {
        // Any coroutine failure passed here is shown as a network error with no message.
        stopLoadingWithError()
    }

    internal fun stopLoadingWithError(message: String? = null) {
        error.postValue(Error.Network(message))
        loading.postValue(false)
        viewModelScope.launch(Interactors.iCoroutine.main) {
            replacementUnit?.isActivating?.set(false)
            // notifyChange forces observers to redraw even if the flag was already false.
            replacementUnit?.isActivating?.notifyChange()
        }
    }

    fun setLessonsFinished(lessons: ArrayList<String>) {
        if (lessons.isNotEmpty()) {
            latestStartedUnit?.let {
                // Only lessons whose resource id appears in the list are marked COMPLETE; others
                // keep their status.
                it.unit.progress.lessonProgresses.filter { lessonProgress ->
                    lessons.contains(lessonProgress.resource?.id)
                }.forEach { lessonProgress ->
                    lessonProgress.status = UnitProgress.LessonStatus.COMPLETE
                }
                updatedUnit.postValue(it)
            }
        }
    }

    fun onDeepLinkExist(data: Uri?) {
        // For a path like /x/catalog/courses/42, the segments are [x, catalog, courses, 42], so
        // course 42 is opened. The first segment is not checked. A non-numeric id is
        // ignored.
        if (data != null && data.pathSegments != null && data.pathSegments.size > 3
            && data.pathSegments[1] == "catalog" && data.pathSegments[2] == "courses"
        ) {
            data.pathSegments[3].toIntOrNull()?.let { launch(deepLinkAction(it, this)) }
        }
    }

    fun onPersonalizedUnitClicked(unit: VoxyUnit) {
        // The unit is posted first, which makes persUnitResources fetch its resources while the
        // screen opens.
        loadedPersUnit.postValue(unit)
        viewToShow.postValue(ViewToShow.PersUnit(unit))
    }

    fun isActivityLabEnabled() = isActivityLabEnabled

    fun isLessonLabEnabled() = isLessonLabEnabled

    fun isNewCatalog() = isNewCatalog

    /**
     * Overrides the value read from the cached features at construction.
     */
    fun setNewCatalog(isNewCatalog: Boolean) {
        this.isNewCatalog = isNewCatalog
    }

    sealed class Error {
        class Network(val error: String? = null) : Error()
    }
    /**
     * Destinations posted to viewToShow; the observer decides how each one is shown.
     */
    sealed class ViewToShow {
        class Lesson(val lesson: RLesson) : ViewToShow()
        object Curriculum : ViewToShow()
        class Unit(val unit: UnitProgress) : ViewToShow()
        class PersUnit(val unit: VoxyUnit) : ViewToShow()
        object ReplacementFragment : ViewToShow()
    }
}
