/*
 * Contract for reading the class focus as a flow and writing a new focus, where each update
 * returns success or a VoxyError.
 */
package com.fennotra.news.domain.classes.myClasses

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.domain.VoxyResult
import kotlinx.coroutines.flow.Flow

interface ClassFocusRepository {
    suspend fun updateClassFocus(focus: ClassFocus): VoxyResult<Unit, VoxyError>
    val classFocus: Flow<ClassFocus>
    suspend fun clearDataChanges()
}
