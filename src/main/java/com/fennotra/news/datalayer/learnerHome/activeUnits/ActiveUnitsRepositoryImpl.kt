/*
 * Keeps an observable list of the learner's active units and refills it from remote APIs.
 * fetchActiveUnits puts smart courses first, tops them up with legacy courses to a cap of three,
 * and then lets academy units overwrite the list when that feature is on. shuffleLegacyUnit swaps
 * one legacy entry in place. Both methods turn errors into a VoxyResult rather than throwing,
 * except coroutine cancellation, which is rethrown, and collectors only see the read-only
 * activeUnits view.
 */
package com.fennotra.news.datalayer.learnerHome.activeUnits

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.academy.AcademyApi
import com.fennotra.news.datalayer.catalog.smartCourses.SmartCoursesApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnitsRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class ActiveUnitsRepositoryImpl(
    private val cacheManager: CacheManager,
    private val userManager: UserManager,
    private val voxyApi: VoxyApi,
    private val smartCoursesApi: SmartCoursesApi,
    private val academyApi: AcademyApi,
) : ActiveUnitsRepository {
    companion object {
        /**
         * Caps the smart plus legacy list; academy units are not limited by it.
         */
        private const val MAX_COURSES_TO_SHOW = 3
    }

    private val _activeUnits: MutableStateFlow<List<ActiveUnit>> =
        MutableStateFlow(emptyList())
    override val activeUnits: StateFlow<List<ActiveUnit>> = _activeUnits

    override suspend fun fetchActiveUnits(): VoxyResult<Unit, VoxyError> =
        try {
            if (cacheManager.areSmartCoursesEnabled()) {
                val smartCourses =
                    smartCoursesApi
                        .getActiveCoursesUnits()
                        .courses
                        .map { it.toActiveCourseUnit() }
                // Legacy units are fetched only when smart courses leave room: with 1 smart course
                // the legacy call runs and the result is cut to 3, while 3 or more smart courses
                // skip the call.
                val legacyCourses =
                    if (smartCourses.size < MAX_COURSES_TO_SHOW) {
                        voxyApi
                            .getActiveLegacyCoursesUnits(userManager.getId(), true)
                            .units
                            .map { it.toActiveCourseUnit() }
                    } else {
                        emptyList()
                    }
                // Smart courses come first, so take keeps them ahead of legacy ones; with the
                // smart-courses flag off this assignment is skipped and the previous list stays.
                _activeUnits.value = (smartCourses + legacyCourses).take(MAX_COURSES_TO_SHOW)
            }

            // Academy units, when enabled, replace whatever was set above
            if (cacheManager.isMultiLanguageAcademyEnabled()) {
                _activeUnits.value =
                    academyApi
                        .getUnitsByStatus("started")
                        .units
                        .map { it.toActiveAcademyUnit() }
            }
            VoxyResult.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoxyResult.failure(
                VoxyError.UnknownError(e),
            )
        }

    override suspend fun shuffleLegacyUnit(unitTrackId: String): VoxyResult<Unit, VoxyError> =
        try {
            // The remote shuffle runs before the list is touched, so a failed call leaves
            // activeUnits unchanged.
            val unit = voxyApi.shuffleUnit(unitTrackId, userManager.getId()).toActiveCourseUnit()
            // update reruns the lambda if another write races it; only legacy entries with a
            // matching trackId are replaced, so no match leaves the list as it was.
            _activeUnits.update { current ->
                current.map { activeUnit ->
                    if (activeUnit is ActiveUnit.LegacyCourseUnit &&
                        activeUnit.unitProgress.trackId == unitTrackId
                    ) {
                        unit
                    } else {
                        activeUnit
                    }
                }
            }
            VoxyResult.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoxyResult.failure(
                VoxyError.UnknownError(e),
            )
        }
}
