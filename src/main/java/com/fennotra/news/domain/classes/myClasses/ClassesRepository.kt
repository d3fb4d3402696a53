/*
 * Paged class list contract: fetchNextPage returns only success or a VoxyError, and the loaded
 * classes are read from the StateFlow that getClasses returns.
 */
package com.fennotra.news.domain.classes.myClasses

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.view.classes.model.MyClassData
import kotlinx.coroutines.flow.StateFlow

interface ClassesRepository {

    suspend fun fetchNextPage(): VoxyResult<Unit, VoxyError>

    fun getClasses(): StateFlow<List<MyClassData>>
}
