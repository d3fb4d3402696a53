/*
 * Loads courses page by page from the API and appends each page to a list exposed as a state flow.
 * The current filter lives in its own state flow, and each fetch reads it and turns it into query
 * parameters. Changing the filter does not reset paging by itself; resetPage clears the offset,
 * the end flag and the collected list.
 */
package com.fennotra.news.datalayer.catalog.smartCourses.list

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.smartCourses.SmartCoursesApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCourse
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesFilter
import com.fennotra.news.domain.catalog.smartCourses.list.SmartCoursesListRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class SmartCoursesListRepositoryImpl(
    private val smartCoursesApi: SmartCoursesApi
) : SmartCoursesListRepository {

    companion object {
        private const val COURSES_PER_PAGE = 20
    }

    private var isLastPage = false
    private var offset = 0

    private val _currentFilter = MutableStateFlow(SmartCoursesFilter())
    override fun getFilters(): SmartCoursesFilter =
        _currentFilter.value

    override val currentFilter: Flow<SmartCoursesFilter> = _currentFilter

    private val _courses = MutableStateFlow(emptyList<SmartCourse>())
    override val courses: Flow<List<SmartCourse>> = _courses

    override suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError> {
        return try {
            val filter = _currentFilter.value

            // Once an empty page has come back, later calls return success without calling the API
            // until resetPage is called.
            if (isLastPage) return VoxyResult.success(Unit)

            // The "assigned" status is sent as its own flag, not inside statuses; for example,
            // statuses {assigned, done} give assigned=true and statuses="done", while a filter
            // without it gives null rather than false.
            val isAssignedFilter = filter.statusesServerKeys.contains(KEY_ASSIGNED)

            val offset = this.offset
            val levels = filter.levelsServerKeys.takeIf { it.isNotEmpty() }?.joinToString(",")
            val assigned = isAssignedFilter.takeIf { it }
            val statuses =
                (filter.statusesServerKeys - KEY_ASSIGNED).takeIf { it.isNotEmpty() }?.joinToString(",")
            val search = filter.title

            val response = smartCoursesApi.getCoursesByPage(
                COURSES_PER_PAGE,
                offset,
                assigned,
                statuses,
                levels,
                search
            )

            val courses = response.courses.map { it.mapToSmartCourse() }

            // The end is detected only by an empty page, so a short final page still costs one
            // more request.
            isLastPage = courses.isEmpty()

            _courses.update {
                it + courses
            }

            // The offset always grows by the page size, whatever number of courses actually
            // arrived.
            this.offset += COURSES_PER_PAGE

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
        _courses.tryEmit(emptyList())
    }

    override suspend fun updateFilter(updateBlock: (SmartCoursesFilter) -> SmartCoursesFilter) {
        _currentFilter.update(updateBlock)
    }

    override fun clearAllFilters() {
        _currentFilter.tryEmit(SmartCoursesFilter())
    }
}

private const val KEY_ASSIGNED = "assigned"
