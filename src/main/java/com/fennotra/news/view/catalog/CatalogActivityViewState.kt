/*
 * Catalog activity state with only a placeholder field and no data.
 */
package com.fennotra.news.view.catalog

import com.fennotra.news.view.base.ViewState

data class CatalogActivityViewState(
    val placeholder: Int = 0
) : ViewState
