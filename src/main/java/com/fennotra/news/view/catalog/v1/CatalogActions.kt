/*
 * Helpers that the newer catalog's view model runs: fetching a unit's lessons, swapping an active
 * unit, ending an enrolment's loading state and routing a tapped entry to the right open call.
 */
package com.fennotra.news.view.catalog.v1

import com.fennotra.news.AppController
import com.fennotra.news.mixin.Interactors
import androidx.lifecycle.viewModelScope
import com.fennotra.news.model.UnitProgress
import kotlinx.coroutines.launch

/**
 * Fetches the unit's progress, which carries its lessons.
 */
internal suspend fun loadLessons(unit: CurriculumUnitObject.Unit, viewModel: CatalogViewModel) {
    // Only the first progress is kept; an empty result leaves the unit as it was.
    Interactors.client.getUnitProgress(unit.unit.id).results.firstOrNull()?.let {
        unit.unit.progresses = listOf(it)
    }
}

/**
 * Swaps the chosen active unit out, then activates the unit waiting to replace it.
 */
internal suspend fun shuffleUnit(oldUnit: UnitProgress, viewModel: CatalogViewModel) {
    AppController.get().dataHelper.shuffleUnit(oldUnit.trackId)
    // The cache drops the old unit only after the server call returns, so a thrown failure leaves
    // the cache unchanged.
    Interactors.cacheManager.activeUnits = Interactors.cacheManager.activeUnits.filter { it.unitId != oldUnit.unitId }
    val replacement = viewModel.replacementUnit
    if (replacement != null) {
        viewModel.addTrackRequest(replacement.unit.progress, viewModel.replacementCurriculumId)
    } else {
        // postValue, because this suspend function may run off the main thread.
        viewModel.loading.postValue(false)
    }
}

/**
 * Runs on the main thread once the enrolment is stored: the course stops loading.
 */
internal fun enrollUpdate(ability: CurriculumUnitObject.Ability) {
    ability.curriculum.isLoading.set(false)
}

fun CatalogViewModel.openCurriculum(item: CatalogView.CurriculumView) {
    onCurriculumClicked(item.id, null)
}

fun CatalogViewModel.openDynamicUnit(item: CatalogView.DynamicUnitView) {
    onDynamicUnitClicked(item.id)
}

/**
 * A course unit opens its course scrolled to the unit. The course is the catalog course with the
 * unit's curriculum title; when it is not among the loaded ones the unit is fetched and started.
 */
fun CatalogViewModel.openUnit(item: CatalogView.UnitView) {
    // A cached course link wins; otherwise the course is matched by curriculum title, so when two
    // courses share a title the first one is used.
    val course = item.courseView ?: catalogCache.filterIsInstance<CatalogView.CurriculumView>()
        .firstOrNull { it.item.title == item.item.curriculumTitle }
    if (course != null) {
        // Caching the match skips the title search the next time this row is opened.
        item.courseView = course
        onCurriculumClicked(course.id, item.id)
    } else {
        // Fetches the unit on the IO dispatcher; failures go to the view model's handler.
        viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            onStartUnitClicked(Interactors.client.getUnit(item.id))
        }
    }
}
