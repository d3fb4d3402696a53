/*
 * Filter categories that pair a string resource id with a server key. Level, ResourceType and
 * Status carry the same two fields, so only the subclass tells them apart.
 */
package com.fennotra.news.domain.catalog.filter

import androidx.annotation.StringRes

sealed class FilterType(
    @StringRes val stringRes: Int,
    val serverKey: String,
) {
    /**
     * These are plain classes, not data classes, so two instances with equal fields do not compare
     * equal.
     */
    class Level(
        @StringRes stringRes: Int,
        serverKey: String,
    ) : FilterType(stringRes, serverKey)

    class ResourceType(
        @StringRes stringRes: Int,
        serverKey: String,
    ) : FilterType(stringRes, serverKey)

    class Status(
        @StringRes stringRes: Int,
        serverKey: String,
    ) : FilterType(stringRes, serverKey)
}
