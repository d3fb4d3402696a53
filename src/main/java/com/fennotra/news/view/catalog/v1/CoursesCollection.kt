/*
 * Builds the list shown on the catalog screen by merging the user's catalog entries into
 * catalogCache. It then shapes the result according to the catalog load state in pair.first.
 * Cached items are emitted even while loading or after an error.
 */
package com.fennotra.news.view.catalog.v1

import androidx.lifecycle.LiveDataScope
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.Catalog
import com.fennotra.news.model.UserCatalog
import com.fennotra.news.view.catalog.v1.CatalogViewModel.CatalogData

suspend fun LiveDataScope<VMResult<List<CatalogData>>>.collectCourses(
    pair: Pair<VMResult<List<Catalog>>?, VMResult<List<UserCatalog>>?>, viewModel: CatalogViewModel,
) {
    // User entries are used only when their result is Success; any other state merges nothing.
    val userCatalogs =
        (pair.second as? VMResult.Success<List<UserCatalog>>)?.data ?: emptyList()

    viewModel.catalogCache.filterNot { it.isMerged }.forEach { catalog ->
        for (userCatalog in userCatalogs) {
            // Only cached catalogs not already merged are processed. The search stops at the first
            // matching entry that addUserItem accepts.
            if (userCatalog.actualId == catalog.id && catalog.addUserItem(userCatalog)) break
        }
    }

    val courseList = viewModel.catalogCache.map {
        CatalogData.Catalog(it)
    }.toMutableList<CatalogData>()

    when (pair.first) {
        is VMResult.Loading -> {
            // Pad the list with loading placeholders
            do {
                // The do-while always adds at least one placeholder. For example, 2 cached items
                // get 2 placeholders (size 4), while 6 items get 1 (size 7).
                courseList.add(CatalogData.Loading)
            } while (courseList.size < 4)

            emit(VMResult.Success(courseList))
        }
        is VMResult.Error, is VMResult.ResponseError<*> -> {
            // The network error is reported on a separate channel, so the list itself is still
            // emitted as Success.
            viewModel.error.postValue(CatalogViewModel.Error.Network())
            emit(VMResult.Success(courseList))
        }
        is VMResult.Empty, is VMResult.Hidden -> {
            // Empty or Hidden means no more pages, so paging is marked finished. Empty is emitted
            // only when nothing is cached.
            viewModel.isAllLoaded = true
            if (courseList.isEmpty()) {
                emit(VMResult.Empty)
            } else {
                emit(VMResult.Success(courseList))
            }
        }
        is VMResult.Success -> {
            emit(VMResult.Success(courseList))
        }
        else -> {}
    }
}
