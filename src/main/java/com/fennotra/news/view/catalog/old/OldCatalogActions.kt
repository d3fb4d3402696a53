/*
 * Coroutine bodies and helpers that the old catalog's view model runs: loading the grouped
 * curricula into LiveData, fetching a unit's lessons, ending an enrolment, swapping an active
 * unit, resolving deep links and opening courses or lessons. The blocks read and write shared
 * view-model state (curriculumUI, publicCurriculumUI, data, replacementUnit, curriculumToLoad,
 * loading), and the caller decides which scope and thread each block runs on.
 */
package com.fennotra.news.view.catalog.old

import androidx.lifecycle.LiveDataScope
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.view.utils.CrashlyticsFilter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Loads the assigned (private) and the public curricula, private first, and emits them grouped.
 */
internal fun curriculaBlock(viewModel: OldCatalogViewModel): suspend LiveDataScope<VMResult<List<Course>>>.() -> Unit = {
    emit(VMResult.Loading)
    try {
        // The two requests run one after the other; if the private one fails, the public one is
        // never made and Error is emitted.
        val private = Interactors.client.getCurriculum(isPublic = false).results
        val public = Interactors.client.getCurriculum(isPublic = true).results
        // Both lists are rebuilt from scratch, so courses from an earlier load are dropped, along
        // with their loaded units and isLoading flags.
        viewModel.curriculumUI = private.map { CurriculumView(it, Type.PRIVATE) }
        viewModel.publicCurriculumUI = public.map { CurriculumView(it, Type.PUBLIC) }
        // Must run after both lists are set, since data is read right after it.
        viewModel.fillUpdatedData()
        // toList emits a snapshot, so later changes to data do not alter the value observers
        // already received.
        if (viewModel.data.isEmpty()) emit(VMResult.Empty) else emit(VMResult.Success(viewModel.data.toList()))
    } catch (e: Exception) {
        // Rethrown so that cancelling the LiveData's coroutine ends it instead of emitting Error.
        if (e is CancellationException) throw e
        Timber.e(e)
        // Every failure is logged, but it goes to Crashlytics only when CrashlyticsFilter accepts
        // it.
        if (CrashlyticsFilter.shouldRecord(e)) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        emit(VMResult.Error(e))
    }
}

/**
 * Fetches the unit's progress, which carries its lessons.
 */
internal fun unitLessonsAction(unit: CurriculumUnitObject.Unit, viewModel: OldCatalogViewModel): suspend CoroutineScope.() -> Unit = {
    Interactors.client.getUnitProgress(unit.unit.id).results.firstOrNull()?.let {
        // Only the first progress is kept; an empty result leaves progresses unchanged.
        unit.unit.progresses = listOf(it)
    }
}

/**
 * Runs on the main thread once the enrolment is stored: the course stops loading.
 */
internal fun enrollmentUpdate(obj: CurriculumUnitObject.Ability): suspend CoroutineScope.() -> Unit = {
    obj.curriculum.isLoading.set(false)
}

/**
 * Swaps the chosen active unit out, then activates the unit waiting to replace it.
 */
internal fun shuffleUnitAction(oldUnit: UnitProgress, viewModel: OldCatalogViewModel): suspend () -> Unit = {
    AppController.get().dataHelper.shuffleUnit(oldUnit.trackId)
    Interactors.cacheManager.activeUnits = Interactors.cacheManager.activeUnits.filter { it.unitId != oldUnit.unitId }
    val replacement = viewModel.replacementUnit
    if (replacement != null) {
        // The loading flag is cleared only in the branch without a replacement; here it is left as
        // it is.
        viewModel.addTrackRequest(replacement.unit.progress, viewModel.replacementCurriculumId)
    } else {
        // postValue works from any thread, so this is fine wherever the block runs.
        viewModel.loading.postValue(false)
    }
}

/**
 * Opens the course a deep link names, once the course list has loaded (waits up to 10 s).
 */
internal fun deepLinkAction(courseId: Int, viewModel: OldCatalogViewModel): suspend () -> Unit = {
    var waited = 0
    while (viewModel.curricula.value !is VMResult.Success && waited < 10000) {
        // Polls every 200 ms, for at most 50 checks (10000 / 200) before giving up silently.
        delay(200)
        waited += 200
    }
    val loaded = viewModel.curricula.value
    if (loaded is VMResult.Success) {
        // Searching both groups finds the course in either; the first match wins, and an unknown
        // id opens nothing.
        loaded.data.flatMap { it.curriculum }.firstOrNull { it.curriculum.id == courseId }?.let {
            viewModel.curriculumToLoad.postValue(it)
        }
    }
}

/**
 * Takes the same route as a deep link: the course is posted to curriculumToLoad.
 */
fun OldCatalogViewModel.presentCurriculum(view: CurriculumView) {
    curriculumToLoad.postValue(view)
}

/**
 * Shows the lessons of an activated unit: expands its row.
 */
fun OldCatalogViewModel.openLessonMap(unit: VoxyUnit) {
    // Searches every unit of every course in both groups; a unit that is not loaded returns
    // without effect.
    val obj = data.flatMap { it.curriculum }.flatMap { it.units }.firstOrNull { it.unit.id == unit.id } ?: return
    // A row that is already expanded is left untouched, so repeated calls keep it open.
    if (obj.isExpanded.get() != true) onLessonsClicked(obj)
}
