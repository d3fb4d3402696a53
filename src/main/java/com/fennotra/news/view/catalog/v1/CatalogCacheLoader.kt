/*
 * Fetches one page of catalog items using the current filters and reports the outcome through
 * catalogInternal: Loading first, then Empty, Success or Error. Non-empty pages are transformed
 * and appended to catalogCache. Curriculum entries keep any units already held in curriculumCache.
 * Coroutine cancellation ends the call without posting anything further.
 */
package com.fennotra.news.view.catalog.v1

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.BaseResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber

internal suspend fun CatalogViewModel.loadCatalog(withDelay: Boolean) {
    if (withDelay) {
        // The delay of 3000 ms happens before Loading is posted, so observers see no state change
        // during the wait.
        delay(3000)
    }

    catalogInternal.postValue(VMResult.Loading)

    try {
        val list = Interactors.client.getCatalog(
            searchQuery = currentFilters.text,
            min = currentFilters.minQuantum,
            max = currentFilters.maxQuantum,
            offset = currentFilters.offset,
            statuses = currentFilters.status.joinToString(",") { it.name },
            types = currentFilters.types.joinToString(",") { it.name },
        ).results

        if (list.isNotEmpty()) {
            val transformed = list.map { CatalogView.transform(it) }

            // Carry over units already loaded for known curricula
            for (item in transformed.filterIsInstance<CatalogView.CurriculumView>()) {
                val curriculum = curriculumCache.firstOrNull { it.id == item.id }
                // A curriculum with no match in curriculumCache gets an empty unit list.
                item.units = curriculum?.units ?: listOf()
            }

            // Items are appended, so each page adds to the existing cache.
            catalogCache.addAll(transformed)
        }

        if (list.isEmpty() || list is BaseResponse<*> && list.results.isEmpty()) {
            catalogInternal.postValue(VMResult.Empty)
        } else {
            // Success carries the raw server list, not the transformed views placed in
            // catalogCache.
            catalogInternal.postValue(VMResult.Success(list))
        }
    } catch (t: Exception) {
        // After a cancellation, Loading stays as the last posted value.
        when (t) {
            is CancellationException -> return
        }

        Timber.e(t)
        FirebaseCrashlytics.getInstance().recordException(t)
        catalogInternal.postValue(VMResult.Error(t))
    }
}
