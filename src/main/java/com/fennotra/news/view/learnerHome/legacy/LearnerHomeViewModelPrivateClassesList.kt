/*
 * Loads the learner's private classes from the client and emits the Hidden, Loading, Empty,
 * Success or Error state into a LiveData builder scope.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.view.utils.CrashlyticsFilter
import timber.log.Timber

internal suspend fun LiveDataScope<VMResult<List<PrivateClass>>>.emitPrivateClassesList(
    model: LearnerHomeViewModel
) {
    // When the cache reports the feature disabled, the client is never called.
    if (!Interactors.cacheManager.arePrivateClassesEnabled()) {
        emit(VMResult.Hidden)
        return
    }

    // Loading is emitted only on the first resume, so later resumes keep the last emitted value
    // until the new result arrives.
    if (model.activityResumedCount.value == 1) {
        emit(VMResult.Loading)
    }

    try {
        val privateClasses = Interactors.client.getPrivateClasses().results
        if (privateClasses.isEmpty()) {
            emit(VMResult.Empty)
        } else {
            emit(VMResult.Success(privateClasses))
        }
    } catch (e: Exception) {
        Timber.e(e)
        if (CrashlyticsFilter.shouldRecord(e)) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        emit(VMResult.Error(e))
    }
}
