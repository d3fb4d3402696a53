/*
 * Keeps no screen state; it clears the teachers repository's paging and filters when the private
 * classes activity finishes, resetting the page before clearing all filters.
 */
package com.fennotra.news.view.classes.privateClasses

import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.view.base.BaseViewModel

class PrivateClassesActivityViewModel(
    private val teachersRepository: TeachersRepository
) :
    BaseViewModel<PrivateClassesActivityViewState, PrivateClassesActivityViewCommand>() {

    override fun createInitialState(): PrivateClassesActivityViewState {
        return PrivateClassesActivityViewState()
    }

    fun onFinishActivity() {
        teachersRepository.resetPage()
        teachersRepository.clearAllFilters()
    }
}
