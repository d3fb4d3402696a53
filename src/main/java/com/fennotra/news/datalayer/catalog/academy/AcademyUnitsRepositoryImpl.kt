/*
 * Keeps a paged list of academy units and the active level-quantum filter as state flows, loading
 * pages through academyApi. fetchNextPage reads the current filter, reseeding it from the user's
 * scale level when either bound is empty. It then appends a null placeholder, fetches the next
 * page, and either appends to or replaces the list depending on whether the filter changed.
 * fetchNextPage never rewinds the offset itself; resetPage zeroes it and clears the last-page
 * flag.
 */
package com.fennotra.news.datalayer.catalog.academy

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.academy.AcademyUnitsRepository
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.view.catalog.v1.academy.adapter.AcademyUnit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AcademyUnitsRepositoryImpl(
    private val academyApi: AcademyApi,
    private val userManager: UserManager,
) : AcademyUnitsRepository {

    /**
     * Advances by UNIT_PER_PAGE after each successful fetch and is only zeroed by resetPage.
     */
    private var offset: Int = 0
    /**
     * Set when a page comes back empty; after that, fetchNextPage returns success without calling
     * the API.
     */
    private var isLastPage = false
    /**
     * Filter used by the previous successful fetch, compared against the current one to choose
     * append or replace.
     */
    private var lastFilters: AcademyFilter = AcademyFilter()

    // Null entries act as loading placeholders
    private val _academyUnits: MutableStateFlow<List<AcademyUnit?>> =
        MutableStateFlow(List(INITIAL_ACADEMY_UNITS_SIZE) { null })
    override fun getAcademyUnits(): Flow<List<AcademyUnit?>> = _academyUnits

    private val _currentFilter: MutableStateFlow<AcademyFilter> = MutableStateFlow(AcademyFilter())

    override fun getCurrentFilter(): Flow<AcademyFilter> = _currentFilter

    override fun getFilters(): AcademyFilter {
        return _currentFilter.value
    }

    init {
        initFilters()
    }

    private fun initFilters() {
        lastFilters = calculateInitialFilter()
        _currentFilter.value = lastFilters
    }

    override suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError> {
        var currentFilter = _currentFilter.value

        // Either bound being empty triggers a recompute from the user's scale level; if that still
        // yields empty bounds, the request is sent with empty strings.
        if (currentFilter.levelsQuantum.first.isEmpty() || currentFilter.levelsQuantum.second.isEmpty()) {
            initFilters()
            currentFilter = _currentFilter.value
        }

        return try {
            if (isLastPage) {
                return VoxyResult.success(Unit)
            }

            // Adds a single trailing placeholder unless one is already there, so repeated calls do
            // not stack placeholders.
            _academyUnits.update { units ->
                if (units.isNotEmpty() && units.last() == null) return@update units
                else units + listOf(null)
            }

            val response = academyApi.getUnitsByPage(
                limit = UNIT_PER_PAGE,
                offset = offset,
                minLevelQuantum = currentFilter.levelsQuantum.first,
                maxLevelQuantum = currentFilter.levelsQuantum.second
            )

            val academyUnitsList = response.units.map { it.mapToAcademyUnit() }

            isLastPage = academyUnitsList.isEmpty()

            // With an unchanged filter, placeholders are dropped and the page is appended; with a
            // changed filter, the list is replaced by this page alone.
            _academyUnits.update { units ->
                if (lastFilters == currentFilter) units.filterNotNull() + academyUnitsList
                else academyUnitsList
            }

            lastFilters = currentFilter
            offset += UNIT_PER_PAGE

            VoxyResult.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }

    override fun resetPage() {
        offset = 0
        isLastPage = false
        _academyUnits.tryEmit(emptyList())
    }

    override suspend fun updateFilter(updateBlock: (AcademyFilter) -> AcademyFilter) {
        _currentFilter.update(updateBlock)
    }

    override fun clearAllFilters() {
        _currentFilter.tryEmit(calculateInitialFilter())
    }

    /**
     * Logic of choosing initial filter:
     * Check if user's quantum is in some scale level.
     * First option is the start value of that level, second is the end value of the next level
     * (or of the same level if it is the last one).
     * If user's quantum is not in any scale level, no filter is chosen.
     */
    override fun calculateInitialFilter(): AcademyFilter {
        val scaleLevels = userManager.user.scaleLevels
        val userQuantum = userManager.user.quantum
        val userScaleLevel = scaleLevels.find {
            it.startValue <= userQuantum && it.endValue >= userQuantum
        } ?: return AcademyFilter()
        val index = scaleLevels.indexOf(userScaleLevel)
        // Example: with four levels and the user in index 2, the range spans the start of level 2
        // to the end of level 3; at index 3 the next index is coerced to 3, giving the same level.
        val nextIndex = (index + 1).coerceAtMost(scaleLevels.lastIndex)
        val firstScaleLevel = scaleLevels.getOrNull(index)
        val nextScaleLevel = scaleLevels.getOrNull(nextIndex)
        val initialFilter = Pair(
            (firstScaleLevel?.startValue ?: "").toString(),
            (nextScaleLevel?.endValue ?: "").toString()
        )
        return AcademyFilter(initialFilter)
    }

    companion object {
        private const val INITIAL_ACADEMY_UNITS_SIZE = 10
        private const val UNIT_PER_PAGE = 20
    }
}
