/*
 * Drives a paged list of activity labs. The init block collects the repository's lab stream into
 * the view state and starts the first page fetch. fetchNextPage appends a loading row while the
 * repository loads the next page, then removes that row and decides whether to show the empty
 * view. Failures other than cancellation become a ShowError command, and a click becomes
 * navigation to that lab's resource menu.
 */
package com.fennotra.news.view.catalog.v1.activityLab

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.catalog.activityLab.list.ActivityLab
import com.fennotra.news.domain.catalog.activityLab.list.ActivityLabListRepository
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ActivityLabListViewModel(
    private val activitiesRepository: ActivityLabListRepository
) : BaseViewModel<ActivityLabListViewState, ActivityLabListViewCommand>() {

    /**
     * Holds the running page fetch so a call made while it is active is dropped instead of
     * starting a second request.
     */
    private var fetchJob: Job? = null

    init {
        viewModelScope.launch {
            activitiesRepository.getActivityLabs().collect { activities ->
                updateViewState { currentState ->
                    currentState.copy(
                        shouldShowNoActivitiesView = !currentState.isLoading && activities.isEmpty(),
                        activityLabs = activities
                    )
                }
            }
        }

        viewModelScope.launch { fetchNextPage() }
    }

    override fun createInitialState() = ActivityLabListViewState()

    fun fetchNextPage() {
        if (fetchJob?.isActive == true) {
            return
        }
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            updateViewState { currentState ->
                currentState.copy(
                    isLoading = true,
                    shouldShowNoActivitiesView = false,
                    activityLabs = currentState.activityLabs + ActivityLab.LoadingItem
                )
            }
            activitiesRepository.fetchNextPage()
                .failureOrNull()
                ?.takeIf { it.cause !is CancellationException }
                ?.also { handleVoxyError(it) }
            updateViewState { currentState ->
                currentState.copy(
                    isLoading = false,
                    shouldShowNoActivitiesView = currentState.activityLabs.none { activityLab ->
                        activityLab !is ActivityLab.LoadingItem
                    },
                    activityLabs = currentState.activityLabs.filter { activityLab ->
                        activityLab !is ActivityLab.LoadingItem
                    }
                )
            }
        }
    }

    fun onActivityLabClick(activityLab: ActivityLab.ActivityItem) {
        sendViewCommand(
            ActivityLabListViewCommand.NavigateToResourceMenu(
                labId = activityLab.id,
                version = activityLab.version
            )
        )
    }

    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ActivityLabListViewCommand.ShowError(error.errorMessageRes))
        // The underlying cause, when present, is also passed to recordException.
        error.cause?.also(::recordException)
    }
}
