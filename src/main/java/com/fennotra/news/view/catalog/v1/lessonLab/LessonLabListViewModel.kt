/*
 * Presents a paged, filterable list of lesson labs whose items, page position and filter live in
 * the repository. The repository's lesson flow drives the view state, while fetches only add a
 * loading placeholder and report failures. Each filter emission cancels the running fetch and
 * loads a page, so updateFiltersWith resets the page before changing the filter.
 */
package com.fennotra.news.view.catalog.v1.lessonLab

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLab
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabListRepository
import com.fennotra.news.view.base.BaseViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class LessonLabListViewModel(
    private val lessonsRepository: LessonLabListRepository
) : BaseViewModel<LessonLabListViewState, LessonLabListViewCommand>() {

    override fun createInitialState(): LessonLabListViewState {
        return LessonLabListViewState(shouldShowNoLessonsView = false)
    }

    private var fetchJob: Job? = null

    init {
        viewModelScope.launch {
            lessonsRepository.getLessonLabs().collect { lessons ->
                updateViewState {
                    // An empty list only counts once loading has finished, so a fetch in progress
                    // never shows the no-lessons view.
                    copy(
                        shouldShowNoLessonsView = !isLoading && lessons.isEmpty(),
                        lessons = lessons
                    )
                }
            }
        }

        viewModelScope.launch {
            lessonsRepository.getCurrentFilter().collect {
                // Joining the cancelled job first lets the isActive guard in fetchNextPage pass,
                // so the fetch for the new filter is not dropped.
                fetchJob?.cancelAndJoin()
                fetchNextPage()
            }
        }
    }

    fun fetchNextPage() {
        // At most one page load runs at a time, and calls made while one is active are ignored.
        if (fetchJob?.isActive == true) return

        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            updateViewState {
                copy(
                    isLoading = true,
                    shouldShowNoLessonsView = false,
                    lessons = lessons + LessonLab.LoadingItem
                )
            }

            // Items arrive through the lessons flow, so only a failure matters here. Failures
            // caused by cancellation, for example from a filter change, show no error.
            lessonsRepository.fetchNextPage()
                .failureOrNull()
                ?.let {
                    if (it.cause !is CancellationException)
                        handleVoxyError(it)
                }

            // The no-lessons check ignores the placeholder, looking only at real items.
            updateViewState {
                copy(
                    isLoading = false,
                    shouldShowNoLessonsView = lessons.none { it !is LessonLab.LoadingItem },
                    lessons = lessons.filterNot { it is LessonLab.LoadingItem }
                )
            }
        }
    }

    fun onLessonClick(lessonId: String) {
        sendViewCommand(LessonLabListViewCommand.NavigateToLessonPreview(lessonId = lessonId))
    }

    fun onFiltersClicked() {
        sendViewCommand(LessonLabListViewCommand.NavigateToFilters)
    }

    fun onSearchBtnClicked() {
        val isShowSearchLayout = !viewState.value.shouldShowSearchLayout
        updateViewState { copy(shouldShowSearchLayout = isShowSearchLayout) }
        // Closing the search layout clears the title filter, which resets paging and, through the
        // filter collector, loads again.
        if (!isShowSearchLayout) {
            updateFiltersWith(null)
        }
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(LessonLabListViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }

    fun updateFiltersWith(text: String? = null) {
        viewModelScope.launch {
            lessonsRepository.resetPage()
            lessonsRepository.updateFilter { copy(title = text) }
        }
    }
}
