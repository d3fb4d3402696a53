/*
 * Keeps an offset-paged, growing list of lesson labs and the active filter in state flows that
 * callers observe. fetchNextPage reads the filter, requests the next page of LESSONS_PER_PAGE
 * items at the current offset, appends the mapped lessons and advances the offset. Changing the
 * filter does not restart paging, so resetPage must run before fetching under a new filter.
 */
package com.fennotra.news.datalayer.catalog.lessonLab.list

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.catalog.lessonLab.LessonLabApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLab
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabFilter
import com.fennotra.news.domain.catalog.lessonLab.list.LessonLabListRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class LessonListRepositoryImpl(
    private val lessonLabApi: LessonLabApi,
) : LessonLabListRepository {
    private var offset = 0
    private var isLastPage = false

    private val _currentFilter: MutableStateFlow<LessonLabFilter> = MutableStateFlow(LessonLabFilter())
    override fun getCurrentFilter(): Flow<LessonLabFilter> = _currentFilter

    override fun getFilters(): LessonLabFilter = _currentFilter.value

    private val _lessonLabs = MutableStateFlow<List<LessonLab>>(listOf())
    override fun getLessonLabs(): Flow<List<LessonLab>> = _lessonLabs

    override suspend fun updateFilter(updateBlock: LessonLabFilter.() -> LessonLabFilter) {
        _currentFilter.update { updateBlock(it) }
    }

    override suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError> {
        // Campos como titulo y los demas filtros estas directamente en la instancia del filtro
        val filters = _currentFilter.value

        return try {
            // Returning here skips the request entirely, leaving the offset and the list
            // unchanged.
            if (isLastPage) return VoxyResult.success(Unit)

            // Empty filter sets are sent as null instead of an empty string
            val resourceType = filters.resourceTypesServerKeys.takeIf { it.isNotEmpty() }?.joinToString(",")
            val status = filters.statusesServerKeys.takeIf { it.isNotEmpty() }?.joinToString(",")
            val cefr = filters.levelsServerKeys.takeIf { it.isNotEmpty() }?.joinToString(",")
            val title = filters.title

            val newLessonsPage =
                lessonLabApi.getLessonLabsByPage(LESSONS_PER_PAGE, offset, resourceType, status, cefr, title)
            val newLessons = newLessonsPage.lessons.map { it.mapToLessonItem() }

            // Only an empty page ends paging, so a final page of 7 items leaves paging open, and
            // the next call at offset plus 20 ends it if it comes back empty.
            isLastPage = newLessons.isEmpty()
            _lessonLabs.update { current -> current + newLessons }
            // The offset grows by the page size, not by the count received, giving 0, 20, 40.
            offset += LESSONS_PER_PAGE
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
        _lessonLabs.tryEmit(emptyList())
    }

    override fun clearAllFilters() {
        _currentFilter.tryEmit(LessonLabFilter())
    }

    companion object {
        private const val LESSONS_PER_PAGE = 20
    }
}
