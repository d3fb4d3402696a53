package com.fennotra.news.view.catalog

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.UnitProgress

/**
 * The user's active units, which the catalog keeps in the cache to tell what is active.
 */
internal suspend fun CatalogActivity.loadCatalog(): BaseResponse<UnitProgress> =
    Interactors.client.getUnitProgress(isActive = true)
