/*
 * Builds a new FilterType.Level from a Level. JvmName makes Java see this class as LevelKt rather
 * than LevelKtKt.
 */
@file:JvmName("LevelKt")

package com.fennotra.news.domain.catalog.filter

fun Level.toFilterType(): FilterType.Level {
    return FilterType.Level(stringRes, serverKey)
}
