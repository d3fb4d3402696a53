/*
 * Lists the three states an item can take: available, completed or blocked.
 */
package com.fennotra.news.domain.catalog.lessonLab.preview

enum class ItemStatus {
    AVAILABLE,
    COMPLETED,
    BLOCKED
}
