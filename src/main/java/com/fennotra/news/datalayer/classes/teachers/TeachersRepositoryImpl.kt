/*
 * Loads teachers from the API one page at a time and keeps every page fetched so far in one
 * growing StateFlow list. The current filter is a second StateFlow that the filter methods change
 * and that fetchNextPage reads at the start of each call. Changing the filter does not touch the
 * offset or the list, so resetPage is needed before fetching from the first page again.
 */
package com.fennotra.news.datalayer.classes.teachers

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.teachers.adapter.Teacher
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TeachersRepositoryImpl(
    private val teachersApi: TeachersApi,
    private val cacheManager: CacheManager
) : TeachersRepository {

    override fun getTeachers(): Flow<List<Teacher>> = _teachers
    override fun getCurrentFilter(): Flow<TeacherFilter?> = _currentFilter
    private val _teachers = MutableStateFlow<List<Teacher>>(emptyList())
    private val _currentFilter = MutableStateFlow(TeacherFilter())
    /**
     * Moves forward by TEACHER_PER_PAGE after each successful page, giving 0, 8, 16, and so on.
     */
    private var offset: Int = 0
    private var isLastPage = false

    override suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError> {
        return try {
            val filter = _currentFilter.value
            // After an empty page, later calls return success without a request until resetPage
            // runs.
            if (isLastPage) return VoxyResult.success(Unit)
            // With an English locale, "Mon" matches MONDAY and is sent as "monday"; a name that
            // matches no weekday is dropped.
            val locale = Locale.forLanguageTag(cacheManager.user.language)

            // Short day names shown in the user's language are sent to the server as lowercase English names
            val selectedDayNamesInEnglish = filter.flexibleFilter.selectedWeekDayNames
                .mapNotNull { shortName ->
                    DayOfWeek.entries.firstOrNull { dayEnum ->
                        dayEnum.getDisplayName(TextStyle.SHORT, locale)
                            .equals(shortName, ignoreCase = true)
                    }?.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                }.map { it.lowercase() }

            val response = teachersApi.getTeachersByPage(
                studentLearningLanguage = cacheManager.user.learningLanguageId,
                studentTimezone = cacheManager.user.timezone,
                limit = TEACHER_PER_PAGE,
                offset = offset,
                dayParts = filter.flexibleFilter.selectedDayParts.map { it.serverKey },
                weekDays = selectedDayNamesInEnglish
            )

            val teacherResponseList = response.teachers.map { it.mapToTeacher() }
            // Only an empty page marks the end, so a short final page, such as 3 of 8, still leads
            // to one more request.
            isLastPage = teacherResponseList.isEmpty()
            _teachers.update { currentList -> currentList + teacherResponseList }
            // Moves by the page size, not by the number of teachers received.
            offset += TEACHER_PER_PAGE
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
        _teachers.tryEmit(emptyList())
    }

    /**
     * StateFlow.update may run the block more than once if the value changes at the same time.
     */
    override suspend fun updateFilter(updateBlock: (TeacherFilter) -> TeacherFilter) {
        _currentFilter.update { currentFilter ->
            val updatedFilter = updateBlock(currentFilter)
            updatedFilter
        }
    }

    override fun clearAllFilters() {
        // The two clears emit separately, so collectors may see a state with only the date filter
        // cleared.
        clearSpecificDateFilter()
        clearFlexibleFilter()
    }

    override fun clearSpecificDateFilter() {
        // This reads and then emits, which is not atomic the way update is.
        _currentFilter.tryEmit(
            _currentFilter.value
                .copy(
                    specificDateTeacherFilter = SpecificDateTeacherFilter()
                )
        )
    }

    override fun clearFlexibleFilter() {
        _currentFilter.tryEmit(
            _currentFilter.value
                .copy(
                    flexibleFilter = FlexibleTeacherFilter()
                )
        )
    }

    override fun getFilters(): TeacherFilter {
        return _currentFilter.value
    }

    companion object {
        private const val TEACHER_PER_PAGE = 8
    }
}
