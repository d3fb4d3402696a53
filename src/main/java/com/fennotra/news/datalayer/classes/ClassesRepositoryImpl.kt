/*
 * Pages through a student's classes from the API and exposes the latest page as a state flow of
 * class data. Each fetchNextPage call requests from the current offset and maps the response with
 * the user's locale and time zone from the cache manager. It then advances the offset by limit.
 * Once the server reports no more classes, later calls succeed without a request.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.model.MyClassData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale
import java.util.concurrent.CancellationException

class ClassesRepositoryImpl(
    private val cacheManager: CacheManager,
    private val getClassesMode: String,
    private val classesApi: ClassesApi
) : ClassesRepository {

    private var isLastPage: Boolean = false
    private var offset: Int = 0
    private val limit: Int = 8

    private val _classes: MutableStateFlow<List<MyClassData>> = MutableStateFlow((emptyList()))
    override fun getClasses() = _classes as StateFlow<List<MyClassData>>

    override suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError> {
        return try {
            if (isLastPage) {
                VoxyResult.success(Unit)
            } else {
                val response = classesApi.getClassesByPage(
                    studentId = cacheManager.user.id,
                    offset = offset,
                    mode = getClassesMode
                )
                // This is set before mapping, so it reflects the server's answer even if mapping
                // later throws.
                isLastPage = !response.hasMore

                val locale = Locale.forLanguageTag(cacheManager.user.language)
                val timezone = cacheManager.user.timezone
                // Replaces the flow's value with this page alone; earlier pages are not kept.
                _classes.value = response.classes.map {
                    it.mapToMyClass(
                        locale = locale,
                        timezone = timezone
                    )
                }
                // The offset steps by the fixed limit of 8 (0, 8, 16), not by the number of
                // classes received.
                offset += limit

                VoxyResult.success(Unit)
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }
}
