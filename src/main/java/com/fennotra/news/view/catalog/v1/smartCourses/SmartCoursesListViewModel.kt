package com.fennotra.news.view.catalog.v1.smartCourses

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourse
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesFilter
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesListRepository
import com.fennotra.news.domain.catalog.smartCourses.preview.CourseRequestData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class SmartCoursesListViewModel(
    private val coursesRepository: SmartCoursesListRepository,
    private val cacheManager: CacheManager,
) : BaseViewModel<SmartCoursesListViewState, SmartCoursesListViewCommand>() {

    override fun createInitialState() = SmartCoursesListViewState()

    private var fetchJob: Job? = null

    init {
        viewModelScope.launch {
            // Without a group or default params, the repository filter is left unchanged.
            val params = cacheManager.user.group?.defaultCatalogFilterParams ?: return@launch
            val levelIds = params.levelIds
            val status = params.status

            // Splits the comma-separated ids and drops blank entries, so "a,,b" gives {"a", "b"}
            // and an empty string gives an empty set.
            val levelIdSet = levelIds.split(",").mapNotNullTo(mutableSetOf()) { id ->
                id.takeIf { it.isNotBlank() }
            }

            val statusSet = status.split(",").mapNotNullTo(mutableSetOf()) { level ->
                level.takeIf { it.isNotBlank() }
            }

            coursesRepository.updateFilter {
                SmartCoursesFilter(levelIdSet, statusSet)
            }
        }

        viewModelScope.launch {
            coursesRepository.courses.collect { courses ->
                updateViewState {
                    copy(
                        shouldShowNoCoursesView = !isLoading && courses.isEmpty(),
                        courses = courses
                    )
                }
            }
        }
        viewModelScope.launch {
            coursesRepository.currentFilter.collect {
                fetchJob?.cancelAndJoin()
                fetchNextPage()
            }
        }
    }

    fun fetchNextPage() {
        // Only one fetch runs at a time. Calls made while one is active are dropped; a filter
        // change cancels the active fetch first.
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // A LoadingItem is appended as a trailing placeholder. It is stripped again once the
            // fetch ends, whether it succeeded or failed.
            updateViewState {
                copy(
                    isLoading = true,
                    shouldShowNoCoursesView = false,
                    courses = courses + SmartCourse.LoadingItem
                )
            }
            coursesRepository.fetchNextPage().failureOrNull()?.let {
                // Cancellation is not shown to the user as an error, for example when the scope is
                // cleared mid-fetch.
                if (it.cause !is CancellationException) {
                    handleVoxyError(it)
                }
            }
            updateViewState {
                copy(
                    isLoading = false,
                    shouldShowNoCoursesView = courses.none { course -> course !is SmartCourse.LoadingItem },
                    courses = courses.filter { course -> course !is SmartCourse.LoadingItem }
                )
            }
        }
    }

    fun onCourseClick(courseId: String) {
        sendViewCommand(SmartCoursesListViewCommand.NavigateToCoursePreview(CourseRequestData(courseId)))
    }

    fun onFiltersClicked() {
        sendViewCommand(SmartCoursesListViewCommand.NavigateToFilters)
    }

    fun onSearchBtnClicked() {
        val shouldShowSearchLayout = !viewState.value.shouldShowSearchLayout
        updateViewState {
            copy(shouldShowSearchLayout = shouldShowSearchLayout)
        }
        // Hiding the search layout clears the search query and restarts paging from the first
        // page.
        if (!shouldShowSearchLayout) {
            updateFiltersWith()
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(SmartCoursesListViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { cause -> recordException(cause) }
    }

    /**
     * Updates the filters in the repository with the provided [text].
     *
     * This method performs the following actions within the ViewModel's coroutine scope:
     * 1.  Resets the pagination state in the `coursesRepository` to ensure that
     *     a subsequent data fetch starts from the first page.
     * 2.  Updates the `SmartCoursesFilter` in the `coursesRepository` by copying the
     *     existing filter and applying the new [text] as the search query.
     *
     * @param text An optional [String] representing the search query to be applied
     *             to the filters. Defaults to `null`, which can be used to clear
     *             a previous search query.
     */
    fun updateFiltersWith(text: String? = null) {
        viewModelScope.launch {
            coursesRepository.resetPage()
            coursesRepository.updateFilter { oldFilter ->
                oldFilter.copy(title = text)
            }
        }
    }
}
