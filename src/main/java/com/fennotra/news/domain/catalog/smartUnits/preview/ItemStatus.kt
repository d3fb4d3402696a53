/*
 * Progress states shared by unit previews and by their lesson and results items.
 */
package com.fennotra.news.domain.catalog.smartUnits.preview

enum class ItemStatus {
    STARTED,
    NOT_STARTED,
    COMPLETED,
    BLOCKED
}
