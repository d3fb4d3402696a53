/*
 * Models each activity list row as either a loaded entry or a single shared, stateless loading
 * placeholder object.
 */
package com.fennotra.news.domain.catalog.activityLab.list

sealed class ActivityLab {
    data class ActivityItem(
        val id: String,
        val title: String,
        val description: String,
        val imageUrl: String,
        val version: String,
    ) : ActivityLab()

    object LoadingItem : ActivityLab()
}
