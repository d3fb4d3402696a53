/*
 * Loads an activity lab resource menu as soon as the view model is constructed, exposes it as
 * ResourceMenuViewState, and sends navigation and errors as ResourceMenuViewCommand values. The
 * fetch runs in viewModelScope: it sets isLoading, then either fills title, image, activities and
 * the empty-view flag, or clears loading and sends ShowError. onStartActivity builds the request
 * for a chosen activity from this menu's own id and version. Any error that has a cause also
 * passes that cause to recordException.
 */
package com.fennotra.news.view.activityLab.resourceMenu

import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.catalog.LessonLabRepository
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class ResourceMenuViewModel(
    private val requestData: ActivityLabResourceRequestData,
    private val lessonLabRepository: LessonLabRepository,
) : BaseViewModel<ResourceMenuViewState, ResourceMenuViewCommand>() {

    /**
     * This runs after the constructor properties are assigned, so requestData and
     * lessonLabRepository are available here. Each new instance makes exactly one fetch.
     */
    init {
        fetchActivityLabMenu(requestData)
    }

    override fun createInitialState(): ResourceMenuViewState {
        return ResourceMenuViewState()
    }

    private fun fetchActivityLabMenu(labData: ActivityLabResourceRequestData) {
        viewModelScope.launch {
            updateViewState { it.copy(isLoading = true) }
            val result = lessonLabRepository.fetchActivityLabResource(labData)
            // Both branches clear isLoading. On failure an error command is sent
            // as well.
            result.getOrNull()?.let { data ->
                updateViewState {
                    // The count is derived from the list. For example, an empty activities list
                    // gives activitiesCount 0 and shouldShowNoActivitiesView true.
                    it.copy(
                        title = data.title,
                        backgroundImage = data.imageUrl,
                        activitiesCount = data.activities.size,
                        activities = data.activities,
                        isLoading = false,
                        shouldShowNoActivitiesView = data.activities.isEmpty()
                    )
                }
            }
            result.failureOrNull()?.let { error ->
                updateViewState { it.copy(isLoading = false) }
                handleVoxyError(error)
            }
        }
    }


    /**
     * The id and version come from the menu request and learningSlug from the tapped item.
     * progressId is blank and activityIndexToTotalCount is (0, 0).
     */
    fun onStartActivity(activity: PreviewItem.ActivityItem) {
        sendViewCommand(
            ResourceMenuViewCommand.NavigateToActivity(
                requestData = ActivityLabRequestData(
                    id = requestData.id,
                    learningSlug = activity.learningSlug,
                    version = requestData.version,
                    progressId = "",
                    activityIndexToTotalCount = Pair(0, 0)
                ),
                title = activity.title
            )
        )
    }

    /**
     * Only the cause is recorded, so an exception without a cause records nothing.
     */
    fun onSetBlurredImageError(error: Exception) {
        error.cause?.let { recordException(it) }
    }

    /**
     * The user-facing message comes from the error's string resource, and the underlying cause, if
     * present, is recorded separately.
     */
    private fun handleVoxyError(error: VoxyError) {
        sendViewCommand(ResourceMenuViewCommand.ShowError(error.errorMessageRes))
        error.cause?.let { recordException(it) }
    }

}
