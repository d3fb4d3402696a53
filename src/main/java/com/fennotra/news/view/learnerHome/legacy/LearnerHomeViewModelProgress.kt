/*
 * Fetches monthly progress through the client and emits its state into a LiveData builder scope.
 * It follows the same Loading, Empty, Success and Error steps as the private classes loader, but
 * has no feature check.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.datalayer.learnerHome.monthlyProgress.MonthlyProgressResponse
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.view.utils.CrashlyticsFilter
import timber.log.Timber

internal suspend fun LiveDataScope<VMResult<MonthlyProgressResponse>>.emitMonthlyProgress(
    model: LearnerHomeViewModel
) {

    // Same rule as the other loaders: Loading appears only on the first resume.
    if (model.activityResumedCount.value == 1) {
        emit(VMResult.Loading)
    }
    try {
        val monthlyProgressResponse = Interactors.client.getMonthlyProgress()
        // Counts as empty only if the response is an empty List or a BaseResponse with no results;
        // a BaseResponse with zero results emits Empty, and a response of any other type is
        // emitted as Success.
        if ((monthlyProgressResponse is List<*>
                    && monthlyProgressResponse.isEmpty())
            || (monthlyProgressResponse is BaseResponse<*>
                    && monthlyProgressResponse.results.isEmpty())) {

            emit(VMResult.Empty)
        } else {

            emit(VMResult.Success(monthlyProgressResponse))
        }
    } catch (e: Exception) {
        // Logged, filtered for Crashlytics and emitted as Error rather than rethrown.
        Timber.e(e)
        if (CrashlyticsFilter.shouldRecord(e)) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        emit(VMResult.Error(e))
    }
}
