/*
 * Keeps no real screen state of its own. Its role is to reset the page and clear all filters in
 * both the academy units and lesson lab repositories when the catalog activity is destroyed, so
 * later catalog screens start fresh.
 */
package com.fennotra.news.view.catalog

import com.fennotra.news.domain.catalog.academy.AcademyUnitsRepository
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabListRepository
import com.fennotra.news.view.base.BaseViewModel

class CatalogActivityViewModel(
    private val academyUnitsRepository: AcademyUnitsRepository,
    private val lessonLabRepository: LessonLabListRepository
) : BaseViewModel<CatalogActivityViewState, CatalogActivityViewCommand>() {
    override fun createInitialState(): CatalogActivityViewState {
        return CatalogActivityViewState()
    }

    fun onFinishActivity() {
        academyUnitsRepository.resetPage()
        academyUnitsRepository.clearAllFilters()
        lessonLabRepository.resetPage()
        lessonLabRepository.clearAllFilters()
    }
}
