/*
 * Converts a status into its filter option, copying string resource and server key.
 */
@file:JvmName("StatusKt")

package com.fennotra.news.domain.catalog.lessonLab.list

import com.fennotra.news.domain.catalog.filter.FilterType

fun Status.toFilterType(): FilterType.Status = FilterType.Status(
    stringRes,
    serverKey
)
