/*
 * Supplies the default course filters from the cached user's group, falling back to a new default
 * parameter object when the user has no group or it has none set.
 */
package com.fennotra.news.view.catalog.coursesFilters

import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.model.User
import com.fennotra.news.view.base.BaseViewModel

class CoursesFiltersViewModel(private val cacheManager: CacheManager) :
    BaseViewModel<CoursesFiltersViewState, CoursesFiltersViewCommand>() {

    override fun createInitialState(): CoursesFiltersViewState {
        return CoursesFiltersViewState()
    }

    /**
     * Read again on every access, so it reflects the cache at that moment.
     */
    val filters: User.DefaultCatalogFilterParams
        get() = cacheManager.user.group?.defaultCatalogFilterParams ?: User.DefaultCatalogFilterParams()
}
