/*
 * Enrolls the user in an ability's curriculum; on success it marks the first progress entry
 * enrolled, posts the curriculum, runs enrollUpdate on the main dispatcher and then reloads user
 * courses, and on failure it clears the loading flag and reports the error body's message.
 */
package com.fennotra.news.view.catalog.v1

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.json
import com.fennotra.news.model.CurriculumStatus
import com.fennotra.news.model.ErrorResponse

import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

internal suspend fun CatalogViewModel.enrollCourse(ability: CurriculumUnitObject.Ability) {
    with(ability) {
        val call = Interactors.client.enrollUserInCurricula(curriculum.curriculum!!.id)
        if (call.isSuccessful) {
            // Requires a non-empty progress list; only its first entry changes.
            curriculum.curriculum!!.progress[0].status = CurriculumStatus.ENROLLED
            loadedCurriculum.postValue(VMResult.Success(curriculum))
            withContext(Interactors.iCoroutine.main) {
                enrollUpdate(ability)
            }
            getUserCourses()
        } else {
            curriculum.isLoading.set(false)
            val errorBody = call.errorBody()!!.string()
            val responseModel = errorBody?.let {
                json.decodeFromString<ErrorResponse?>(it)
            }
            stopLoadingWithError(responseModel?.message)
        }
    }
}
