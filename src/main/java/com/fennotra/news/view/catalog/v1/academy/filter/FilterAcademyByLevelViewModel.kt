/*
 * Lets the user pick a range of scale levels on a two-pin bar and saves that range as the academy
 * levels filter. The init block reads the repository's saved filter and maps its string pair back
 * to bar offsets and label text. As the pins move, onLevelBarRangeChanged rewrites only the local
 * currentFilters copy and the label. Nothing reaches the repository until onApplyClick, which
 * writes levels and status only when they differ from the filter read at start, or until
 * clearFilters wipes all filters; both then send NavigateBack.
 */
package com.fennotra.news.view.catalog.v1.academy.filter

import androidx.core.math.MathUtils
import androidx.lifecycle.viewModelScope
import com.fennotra.news.datalayer.catalog.academy.AcademyFilter
import com.fennotra.news.domain.catalog.academy.AcademyUnitsRepository
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.model.User
import com.fennotra.news.view.base.BaseViewModel
import kotlinx.coroutines.launch

class FilterAcademyByLevelViewModel(
    private val academyUnitsRepository: AcademyUnitsRepository,
    private val userManager: UserManager
) : BaseViewModel<AcademyFilterViewState, FilterAcademyByLevelViewCommand>() {

    /**
     * Snapshot of the repository filter, taken once at construction; onApplyClick compares
     * currentFilters against it to decide whether any write is needed.
     */
    private var initialFilter: AcademyFilter
    /**
     * Starts equal to initialFilter, so applying without moving a pin writes nothing.
     */
    private var currentFilters: AcademyFilter

    init {
        initialFilter = academyUnitsRepository.getFilters()
        currentFilters = initialFilter
        updateViewState { currentState ->
            val levels = userManager.user.scaleLevels
            val initialQuantum = initialFilter.levelsQuantum
            // Map the saved quantum back to bar offsets, falling back to the first and last levels
            val startLevel = levels.firstOrNull { it.startValue.toString() == initialQuantum.first }
            // The start is clamped to 0..size-2 so it never sits on the last tick; with four
            // levels, a saved start at offset 3 is shown at offset 2.
            val startOffset = MathUtils.clamp((startLevel ?: levels.first()).offset, 0, levels.size - 2)
            val endLevel = levels.firstOrNull { it.endValue.toString() == initialQuantum.second }
            val endOffset = MathUtils.clamp((endLevel ?: levels.last()).offset, 0, levels.size)
            val labelText = getLevelNames(levels, startOffset, endOffset).joinToString(separator = " - ")

            currentState.copy(
                levelBarSetupData = AcademyFilterLevelBarSetupData(
                    levelBarTickEnd = (levels.size - 1).toFloat(),
                    minOffset = startOffset,
                    maxOffset = endOffset,
                    languageLearningLevels = userManager.user.scaleLevels
                ),
                levelsText = labelText
            )
        }
    }

    override fun createInitialState() = AcademyFilterViewState()

    /**
     * Pin indices are used directly as scaleLevels indices; only the local filter copy and the
     * label change here.
     */
    fun onLevelBarRangeChanged(leftPinIndex: Int, rightPinIndex: Int) {
        currentFilters = currentFilters.copy(
            levelsQuantum = getSelectedLevelsQuantum(
                levels = userManager.user.scaleLevels,
                levelsRangeStartOffset = leftPinIndex,
                levelsRangeEndOffset = rightPinIndex
            )
        )

        updateViewState { currentState ->
            val levels = userManager.user.scaleLevels
            currentState.copy(
                levelsText = getLevelNames(
                    levels = levels,
                    levelsRangeStartOffset = leftPinIndex,
                    levelsRangeEndOffset = rightPinIndex
                )
                    .joinToString(separator = " - ")
            )
        }
    }

    /**
     * listOfNotNull drops a side whose offset is out of range, so the joined label then shows a
     * single name with no separator, or is empty if both sides miss.
     */
    private fun getLevelNames(
        levels: List<User.ScaleLevel>,
        levelsRangeStartOffset: Int,
        levelsRangeEndOffset: Int
    ): List<String> {
        val startLevel = levels.getOrNull(levelsRangeStartOffset)
        val endLevel = levels.getOrNull(levelsRangeEndOffset)

        return listOfNotNull(startLevel?.name, endLevel?.name)
    }

    /**
     * Builds the stored pair from the start level's startValue and the end level's endValue as
     * text, the same form the init block matches when restoring offsets.
     */
    private fun getSelectedLevelsQuantum(
        levels: List<User.ScaleLevel>,
        levelsRangeStartOffset: Int,
        levelsRangeEndOffset: Int
    ): Pair<String, String> {
        val startLevel = levels.getOrNull(levelsRangeStartOffset)?.startValue.toString()
        val endLevel = levels.getOrNull(levelsRangeEndOffset)?.endValue.toString()
        return Pair(startLevel, endLevel)
    }

    fun onDismissDialog() {
        sendViewCommand(FilterAcademyByLevelViewCommand.NavigateBack)
    }

    /**
     * The reset runs in a coroutine while NavigateBack is sent at once, without waiting for the
     * reset to finish.
     */
    fun clearFilters() {
        viewModelScope.launch {
            academyUnitsRepository.resetPage()
            academyUnitsRepository.clearAllFilters()
        }

        sendViewCommand(FilterAcademyByLevelViewCommand.NavigateBack)
    }

    fun onApplyClick() {
        viewModelScope.launch {
            // If the pins end where they began, the copies compare equal and neither the page nor
            // the filter is touched.
            if (initialFilter != currentFilters) {
                academyUnitsRepository.resetPage()
                // Only levelsQuantum and status are copied onto the repository's current filter;
                // its other fields keep the values the repository already holds.
                academyUnitsRepository.updateFilter { filter ->
                    filter.copy(
                        levelsQuantum = currentFilters.levelsQuantum,
                        status = currentFilters.status
                    )
                }
            }

            // Sent inside the coroutine, so it follows any repository calls above.
            sendViewCommand(FilterAcademyByLevelViewCommand.NavigateBack)
        }
    }
}
