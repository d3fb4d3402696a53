package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.GroupClass
import com.fennotra.news.view.utils.CrashlyticsFilter
import timber.log.Timber

/**
 * Fetches the user's group-classes list and emits the resulting [VMResult] into this scope.
 *
 * - Group classes disabled by the cache manager (`cacheManager.areGroupClassesEnabled()`
 *     returns `false`) → `Hidden`, no fetch.
 * - Otherwise, a `Loading` is emitted only when `activityResumedCount.value == 1`.
 *
 * From there, a non-empty results list becomes a `Success`; an empty list becomes `Empty`.
 * Any exception becomes an `Error(e)` and is forwarded to Crashlytics after passing through
 * [CrashlyticsFilter.shouldRecord].
 *
 * @param viewModel the current model; only its `activityResumedCount` is consulted.
 */
internal suspend fun LiveDataScope<VMResult<List<GroupClass>>>.fetchGroupClasses(viewModel: LearnerHomeViewModel) {
    // Returns early, so a disabled feature never makes a network call or shows Loading.
    if (Interactors.cacheManager.areGroupClassesEnabled().not()) {
        emit(VMResult.Hidden)
        return
    }

    // Loading is emitted only when the count is exactly 1; other fetches skip it, so the previous
    // value stays until the result arrives.
    if (viewModel.activityResumedCount.value == 1) {
        emit(VMResult.Loading)
    }

    try {
        val response = Interactors.client.groupClasses(1, 0)
        when (val groupClassList = response.results) {
            // List equality compares contents, so any empty results list matches here.
            emptyList<GroupClass>() -> emit(VMResult.Empty)
            else -> emit(VMResult.Success(groupClassList))
        }
    } catch (e: Exception) {
        // Every failure is logged; only filtered ones reach Crashlytics, and Error is emitted
        // either way.
        Timber.e(e)
        if (CrashlyticsFilter.shouldRecord(e)) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        emit(VMResult.Error(e))
    }
}
