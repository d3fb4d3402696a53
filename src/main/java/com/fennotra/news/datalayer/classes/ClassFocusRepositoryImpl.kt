/*
 * Holds the focus of one class as a state flow seeded from the class data, and sends focus changes
 * to the server through the classes API. A change is sent as the focus's server update key under
 * the class id. Only a successful response publishes the new focus to collectors. An error status
 * or any thrown exception becomes a failure result and leaves the flow as it was.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.classes.myClasses.ClassFocusRepository
import com.fennotra.news.view.classes.model.MyClassData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ClassFocusRepositoryImpl(
    private val classData: MyClassData,
    private val classesApi: ClassesApi
) : ClassFocusRepository {

    private val _currentToNewClassFocus = MutableStateFlow(classData.focus)
    override val classFocus: Flow<ClassFocus> = _currentToNewClassFocus

    override suspend fun updateClassFocus(focus: ClassFocus): VoxyResult<Unit, VoxyError> {
        return try {
            val response = classesApi.updateClassFocus(
                classData.id,
                UpdateClassFocusRequest(focus = focus.serverUpdateKey)
            )

            if (response.isSuccessful) {
                _currentToNewClassFocus.emit(focus)
                VoxyResult.success(Unit)
            } else {
                VoxyResult.failure(VoxyError.VoxyApiError.UnknownApiError())
            }
        } catch (e: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(e))
        }
    }

    override suspend fun clearDataChanges() {
        _currentToNewClassFocus.emit(_currentToNewClassFocus.value)
    }
}
