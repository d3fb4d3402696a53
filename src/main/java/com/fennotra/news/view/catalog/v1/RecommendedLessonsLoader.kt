/*
 * Loads recommended lessons into recommendedLessons. When offline, it uses the cached lessons.
 * When online, it requests lessons scored within a range around the user's level and stores the
 * returned stream id. Cancellation returns without posting; other exceptions are logged, recorded
 * and posted as Error.
 */
package com.fennotra.news.view.catalog.v1

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.VMResult
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * When showLoading is false, the previous value stays visible until the result arrives.
 */
internal suspend fun CatalogViewModel.loadRecommendedLessons(showLoading: Boolean) {
    if (showLoading) {
        recommendedLessons.postValue(VMResult.Loading)
    }

    try {
        val lessons = if (!NetworkHelper.isOnline())
            loadCachedRecommendedLessons()
        else {
            // Recommend from one level below to one level above the user's current level
            val quantum = Interactors.userManager.user.quantum
            // The current level is the first scale level whose start and end bounds include the
            // user's quantum.
            val currentLevel = Interactors.userManager.user.scaleLevels.firstOrNull {
                it.startValue <= quantum && it.endValue >= quantum
            }
            val previousLevel = Interactors.userManager.user.scaleLevels.firstOrNull {
                // With no current level, the offset falls back to 0, so the neighbours are the
                // levels at offsets -1 and 1.
                it.offset == (currentLevel?.offset ?: 0) - 1
            }
            val nextLevel = Interactors.userManager.user.scaleLevels.firstOrNull {
                it.offset == (currentLevel?.offset ?: 0) + 1
            }

            // Example: for quantum 0.45 with levels at offset -1 [0.1, 0.3], 0 [0.3, 0.5] and 1
            // [0.5, 0.7], the range is 0.1 to 0.7. A missing neighbour widens its side to 0.0 or
            // 1.1.
            val recommendationScoreFloor = previousLevel?.startValue ?: 0.0
            val recommendationScoreCeil = nextLevel?.endValue ?: 1.1

            val response = Interactors.client.getLessonRecommendations(
                recommendationScoreFloor,
                recommendationScoreCeil
            )

            // Only the online path updates recommendationStreamId; cached results leave it
            // unchanged.
            recommendationStreamId = response.recommendationStreamId
            response.results
        }

        if (lessons.isEmpty()) {
            recommendedLessons.postValue(VMResult.Empty)
        } else {
            recommendedLessons.postValue(VMResult.Success(lessons))
        }
    } catch (t: Exception) {
        when (t) {
            is CancellationException -> return
        }

        Timber.e(t)
        FirebaseCrashlytics.getInstance().recordException(t)
        recommendedLessons.postValue(VMResult.Error(t))
    }
}
