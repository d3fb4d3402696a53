/*
 * Fetches assignments through the shared client, stores them on the view model, builds lessons
 * from them and emits a loading, empty, success or error state into the LiveData scope.
 * sharedLessonsData is assigned before buildSharedLesson is called.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.SharedLessons
import com.fennotra.news.view.utils.CrashlyticsFilter
import timber.log.Timber

/**
 * Fetches shared lessons and emits [VMResult.Success] wrapping the built lessons, [VMResult.Empty]
 * when no lessons are available, or [VMResult.Error] on failure.
 *
 * [VMResult.Loading] is emitted first only when the activity resumed count is 1.
 */
internal suspend fun LiveDataScope<VMResult<SharedLessons>>.loadSharedLessons(
    model: LearnerHomeViewModel
) {
    // Loading is emitted only when the resumed count is exactly 1, so later resumes emit no
    // loading state.
    if (model.activityResumedCount.value == 1) emit(VMResult.Loading)

    try {
        val response = Interactors.client.getAssignments()
        model.sharedLessonsData = response.results

        if (model.sharedLessonsData.isNotEmpty()) {
            val lessons = model.buildSharedLesson()

            // The built value is checked by type: an empty list, or a response with empty results,
            // counts as empty, and any other type counts as non-empty.
            @Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName")
            val isEmpty =
                when (lessons) {
                    is List<*> -> lessons.isEmpty()
                    is BaseResponse<*> -> lessons.results.isEmpty()
                    else -> false
                }

            if (isEmpty) {
                emit(VMResult.Empty)
            } else {
                emit(VMResult.Success(lessons))
            }
        } else {
            emit(VMResult.Empty)
        }
    } catch (e: Exception) {
        Timber.e(e)
        // Every exception is logged, but only those the filter accepts go to Crashlytics; an error
        // state is emitted either way.
        if (com.fennotra.news.view.utils.CrashlyticsFilter.shouldRecord(e)) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        emit(VMResult.Error(e))
    }
}
