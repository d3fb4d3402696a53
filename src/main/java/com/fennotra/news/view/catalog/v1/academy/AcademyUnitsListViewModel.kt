/*
 * Drives a paged academy-unit list: units come from the repository's units flow, and each filter
 * emission requests a page. A new page request cancels the previous one and runs on the IO
 * dispatcher, then records whether the list is empty. Clicks and errors become view commands.
 */
package com.fennotra.news.view.catalog.v1.academy

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.catalog.academy.AcademyUnitsRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AcademyUnitsListViewModel(
    private val cacheManager: CacheManager,
    private val academyUnitsRepository: AcademyUnitsRepository
) : BaseViewModel<AcademyUnitsListViewState, AcademyUnitsListViewCommand>() {

    /**
     * Holds the latest page request so that a newer one can cancel it.
     */
    private var fetchJob: Job? = null

    init {
        viewModelScope.launch {
            // Units arrive through this flow rather than from fetchNextPage's result, so loading
            // ends whenever the repository emits.
            academyUnitsRepository.getAcademyUnits().collect { fetchedUnits ->
                updateViewState {
                    it.copy(units = fetchedUnits, isLoading = false)
                }
            }
        }
        viewModelScope.launch {
            academyUnitsRepository.getCurrentFilter().collect {
                fetchNextPage()
            }
        }
    }

    override fun createInitialState() = AcademyUnitsListViewState()

    fun fetchNextPage() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            updateViewState {
                it.copy(isLoading = true)
            }

            academyUnitsRepository.fetchNextPage().apply {
                getOrNull()?.also {
                    // Skips the state update if this job was cancelled by a newer fetch while the
                    // request ran.
                    if (!isActive) return@launch

                    updateViewState {
                        it.copy(isLoading = false, shouldShopEmptyContent = it.units.isEmpty())
                    }
                }
                failureOrNull()?.also {
                    updateViewState {
                        it.copy(isLoading = false, shouldShopEmptyContent = it.units.isEmpty())
                    }
                    // A cancelled request is not reported to the user as an error.
                    if (it.cause is CancellationException) {
                        return@launch
                    }
                    handleVoxyError(it)
                }
            }
        }
    }

    fun onUnitClicked(unitId: String) {
        val url = generateAcademyUnitUrl(
            cacheManager.user.id,
            cacheManager.userToken,
            unitId
        )
        sendViewCommand(AcademyUnitsListViewCommand.NavigateToUnit(url))
    }

    fun updateUnits(
        firstVisibleItemPosition: Int,
        visibleItemCount: Int,
        totalItemCount: Int = 0
    ) {
        // Load more once the visible range comes within two items of the end
        if ((visibleItemCount + firstVisibleItemPosition + 2) >= totalItemCount) {
            // Example: first 5, visible 4 and total 11 give 4 + 5 + 2 = 11 >= 11, so a page is
            // requested; with the default total of 0, any non-negative positions request one.
            fetchNextPage()
        }
    }

    fun onFiltersClicked() {
        sendViewCommand(AcademyUnitsListViewCommand.NavigateToFilters)
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(AcademyUnitsListViewCommand.ShowError(error.errorMessageRes))
        // The user sees only the message resource; the underlying cause, when present, is recorded
        // separately.
        error.cause?.also { recordException(it) }
    }
}
