/*
 * Drives the lesson filter dialog. It reads the stored filter once, marks the matching options in
 * the view state, and collects toggles in a local draft. Nothing reaches the repository until the
 * dialog closes: apply writes the draft, dismiss writes back the snapshot, and clear wipes all
 * filters. Each closing action sends NavigateBack right after launching its coroutine and does not
 * wait for the repository work to finish.
 */
package com.fennotra.news.view.catalog.v1.lessonLab.filter

import androidx.lifecycle.viewModelScope

import com.fennotra.news.domain.catalog.filter.FilterType
import com.fennotra.news.domain.catalog.filter.Level
import com.fennotra.news.domain.catalog.filter.toFilterType
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabFilter
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabListRepository
import com.fennotra.news.domain.catalog.lessonLab.list.ResourceType
import com.fennotra.news.domain.catalog.lessonLab.list.Status
import com.fennotra.news.domain.catalog.lessonLab.list.toFilterType
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableItem

import kotlinx.coroutines.launch

class LessonLabFilterViewModel(
    private val lessonsRepository: LessonLabListRepository,
) : BaseViewModel<LessonLabFilterViewState, LessonLabFilterViewCommand>() {

    /**
     * Snapshot taken at construction; apply compares the draft against it, and dismiss restores
     * it.
     */
    private var initialFilter: LessonLabFilter = lessonsRepository.getFilters()
    private var currentFilters: LessonLabFilter = initialFilter

    /**
     * Every enum entry becomes an option, selected only when its server key is in the snapshot;
     * for example, if the stored level keys hold one level's key, only that level starts checked.
     */
    init {
        updateViewState { state ->
            state.copy(
                levels = Level.entries
                    .map { it.toFilterType() }
                    .map { SelectableItem(it, isSelected = false) }
                    .map { it.copy(isSelected = initialFilter.levelsServerKeys.contains((it.value as FilterType.Level).serverKey)) },
                resourceTypes = ResourceType.entries
                    .map { it.toFilterType() }
                    .map { SelectableItem(it, isSelected = false) }
                    .map { it.copy(isSelected = initialFilter.resourceTypesServerKeys.contains((it.value as FilterType.ResourceType).serverKey)) },
                statuses = Status.entries
                    .map { it.toFilterType() }
                    .map { SelectableItem(it, isSelected = false) }
                    .map { it.copy(isSelected = initialFilter.statusesServerKeys.contains((it.value as FilterType.Status).serverKey)) },
            )
        }
    }

    override fun createInitialState(): LessonLabFilterViewState = LessonLabFilterViewState()

    /**
     * Toggles change only the draft and never update the view state; removing a key that is absent
     * leaves the keys unchanged.
     */
    fun onLevelToggled(
        serverKey: String,
        shouldApply: Boolean,
    ) {
        val newKeys =
            if (shouldApply) {
                currentFilters.levelsServerKeys + serverKey
            } else {
                currentFilters.levelsServerKeys - serverKey
            }

        currentFilters = currentFilters.copy(levelsServerKeys = newKeys)
    }

    /**
     * Same draft update as for levels, applied to the resource type keys.
     */
    fun onResourceTypeToggled(
        serverKey: String,
        shouldApply: Boolean,
    ) {
        val newKeys =
            if (shouldApply) {
                currentFilters.resourceTypesServerKeys + serverKey
            } else {
                currentFilters.resourceTypesServerKeys - serverKey
            }

        currentFilters = currentFilters.copy(resourceTypesServerKeys = newKeys)
    }

    /**
     * Same draft update, applied to the status keys.
     */
    fun onStatusToggled(
        serverKey: String,
        shouldApply: Boolean,
    ) {
        val newKeys =
            if (shouldApply) {
                currentFilters.statusesServerKeys + serverKey
            } else {
                currentFilters.statusesServerKeys - serverKey
            }

        currentFilters = currentFilters.copy(statusesServerKeys = newKeys)
    }

    fun onDismissDialog() {
        viewModelScope.launch {
            // Puts the snapshot back, replacing whatever filter the repository holds at that
            // moment.
            lessonsRepository.updateFilter { initialFilter }
        }
        sendViewCommand(LessonLabFilterViewCommand.NavigateBack)
    }

    fun clearFilters() {
        viewModelScope.launch {
            // The filters are cleared before the page is reset, both in one coroutine.
            lessonsRepository.clearAllFilters()
            lessonsRepository.resetPage()
        }
        sendViewCommand(LessonLabFilterViewCommand.NavigateBack)
    }

    fun onApplyClick() {
        viewModelScope.launch {
            // Draft and snapshot compare by value, so toggling a key on and then off again counts
            // as no change: there is no page reset and no write.
            if (initialFilter != currentFilters) {
                lessonsRepository.resetPage()
                lessonsRepository.updateFilter {
                    // Only the three key fields are copied onto the stored filter, so its other
                    // fields keep their current values.
                    copy(
                        levelsServerKeys = currentFilters.levelsServerKeys,
                        resourceTypesServerKeys = currentFilters.resourceTypesServerKeys,
                        statusesServerKeys = currentFilters.statusesServerKeys,
                    )
                }
            }
        }
        sendViewCommand(LessonLabFilterViewCommand.NavigateBack)
    }
}
