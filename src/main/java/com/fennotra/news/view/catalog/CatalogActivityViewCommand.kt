/*
 * Marker base for one-off commands from the catalog activity's view model.
 */
package com.fennotra.news.view.catalog

import com.fennotra.news.view.base.ViewCommand

sealed class CatalogActivityViewCommand : ViewCommand
